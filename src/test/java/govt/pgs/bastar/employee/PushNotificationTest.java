/*
 * Robolectric test of the push path: a RemoteMessage is built from a Bundle and handed to
 * MyFirebaseMessagingService. The test then checks through the shadow NotificationManager that one
 * notification was posted on the "Default" channel, with the message's title and body.
 */
package govt.pgs.bastar.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import govt.pgs.bastar.firebase.MyFirebaseMessagingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 24: a received push is posted on SDK 35 on the "Default" channel, which exists. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void receivedPushShowsNotificationOnDefaultChannel() {
        // The "gcm.notification" keys make up the notification part of the message that the
        // service reads.
        Bundle data = new Bundle();
        data.putString("gcm.notification.title", "Complaint updated");
        data.putString("gcm.notification.body", "Your complaint #SGV-1001 is completed");
        // The service is created through Robolectric and given the message directly, with no push
        // server involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist for the notification posted on it to be shown.
        assertNotNull(manager.getNotificationChannel("Default"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // One received message posts exactly one notification.
        assertEquals(1, posted.size());
        assertEquals("Default", posted.get(0).getChannelId());
        assertEquals("Complaint updated", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your complaint #SGV-1001 is completed", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
