/*
 * Each push that reaches onMessageReceived becomes a system notification showing the message's
 * notification title and body, with the app logo, the default notification sound and high
 * priority.
 */
package govt.pgs.bastar.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import govt.pgs.bastar.R;

/**
 * Shows every incoming push as a local notification on the "Default" channel, created first on
 * Android 8+ where a notification needs one.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, so
            // repeating this on every message keeps the user's channel settings.
            manager.createNotificationChannel(new NotificationChannel("Default", "Default", NotificationManager.IMPORTANCE_HIGH));
        }
        // The fixed id 0 makes each new notification replace the previous one; title and body come
        // from getNotification(), so the message must carry a notification payload.
        manager.notify(0, new NotificationCompat.Builder(this, "Default").setSmallIcon(R.drawable.cg_govt_logo).setContentTitle(remoteMessage.getNotification().getTitle()).setContentText(remoteMessage.getNotification().getBody()).setPriority(NotificationCompat.PRIORITY_HIGH).setStyle(new NotificationCompat.BigTextStyle()).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setAutoCancel(true).build());
    }
}
