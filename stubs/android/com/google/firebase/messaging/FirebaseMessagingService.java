/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, compiled with the app.
 * Firebase is not served by the registries here and Google's push servers can't be reached,
 * so this keeps only what the app's MyFirebaseMessagingService uses: a Service whose
 * onMessageReceived(RemoteMessage) a test can call with a RemoteMessage it builds.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
