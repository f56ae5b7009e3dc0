/*
 * Drives the idle lock. idle logs in, touches the screen and runs the main looper forward by the
 * definition's idleTimeoutSecs, then expects IdleTimeoutActivity in front. Each test starts from
 * that lock and checks which calls StandInCore received after a password is entered or exit is
 * pressed.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelrolio.agentry.client.android.ui.builtin.IdleTimeoutActivity;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * J05: after the core's idle timeout without a touch the lock screen shows; the session's
 * password unlocks it, exit ends the client.
 */
@RunWith(RobolectricTestRunner.class)
public class IdleTimeoutTest {

    /**
     * Logs in, touches the screen and waits the core's idle timeout; returns the lock.
     */
    private static Activity idle(Device device) {
        Activity front = Flow.login(device);
        long now = SystemClock.uptimeMillis();
        // The touch comes first so that the idle period is measured from a known moment before the
        // clock moves.
        front.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        int seconds = StandInCore.current().section("application").optInt("idleTimeoutSecs");
        // Advances the main looper clock by the whole timeout at once and runs the messages that
        // fall due. For example, 300 seconds if the definition holds 300.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        Activity lock = device.front();
        assertEquals(IdleTimeoutActivity.class, lock.getClass());
        return lock;
    }

    private static void unlockWith(Activity lock, String password) {
        ((EditText) lock.findViewById(R.id.idle_timeout_password)).setText(password);
        lock.findViewById(R.id.idle_timeout_ok).performClick();
    }

    @Test
    public void theSessionPasswordUnlocks() {
        Device device = new Device();
        Activity lock = idle(device);

        unlockWith(lock, "guess");
        // A wrong password keeps the lock in front, shows the error dialog and sends no UI_OK
        // completion.
        assertEquals(lock, device.front());
        assertEquals("The password is not correct.", Flow.dialogMessage(lock));
        assertFalse(StandInCore.current().received().contains("uiComplete IdleTimeoutInterop UI_OK"));

        unlockWith(lock, "fieldwork1");
        // The returned activity is not checked; the unlock is judged by the core's received calls
        // and by the lock finishing.
        device.front();
        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("displayIdleTimeoutUI"));
        assertTrue(received.contains("uiComplete IdleTimeoutInterop UI_OK"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void exitEndsTheClient() {
        Device device = new Device();
        Activity lock = idle(device);

        lock.findViewById(R.id.idle_timeout_exit).performClick();
        device.front();
        List<String> received = StandInCore.current().received();
        // Both onExitPressed and exit must reach the core, and the lock must finish.
        assertTrue(received.contains("onExitPressed"));
        assertTrue(received.contains("exit"));
        assertTrue(lock.isFinishing());
    }
}
