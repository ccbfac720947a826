/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, compiled with the app. Firebase is not
 * served by the registries here and Google's push servers can't be reached. Backed by a Bundle so
 * a test can build a message: the keys "gcm.notification.title" and "gcm.notification.body" make
 * its notification part; without either, getNotification() is null (a data-only message).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Notification getNotification() {
        if (!bundle.containsKey("gcm.notification.title") && !bundle.containsKey("gcm.notification.body")) {
            return null;
        }
        return new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
