/*
 * Launches the app on a Device, has the UI manager interop show an ExternalNotification, and reads
 * the outcome from Robolectric's shadow notification manager and the main looper. The same interop
 * instance starts the notification, stops its repeats and clears it, and the checks follow that
 * order.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.ExternalNotification;
import com.pelrolio.agentry.standin.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/**
 * J10: the core's notification is posted with its title and text, its sounds repeat at the
 * interval, and the core stops and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void theCoresNotificationIsShownRepeatedAndCleared() {
        new Device().launch();
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        ClientUIManagerInterop.getInstance().doNotificationExternals(
                new ExternalNotification(true, true, 3, 2, "New order 4711", "Orders"));

        // The first posted notification carries the title and text in its extras under
        // NotificationCompat's keys.
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Orders", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("New order 4711", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The first sound plays at once, the other two wait for their interval.
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Runs every task already due, leaving only the delayed repeats queued.
        main.idle();
        // The next task's uptime minus the current uptime is the gap before the next repeat, here
        // two seconds.
        assertEquals(Duration.ofSeconds(2), main.getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis()));

        ClientUIManagerInterop.getInstance().stopNotificationExternals();
        // After the stop nothing is queued, which the shadow looper reports as a zero time.
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
        ClientUIManagerInterop.getInstance().clearDialogNotifications();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
