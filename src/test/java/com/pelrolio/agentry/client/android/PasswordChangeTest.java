/*
 * Opens the password change screen after a login and feeds it an old, a new and a confirmation
 * password, then checks the core's received calls and its session "password". A matching
 * confirmation changes the session password. A differing one keeps the screen open with the core's
 * message, and cancel then leaves the old password in place.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pelrolio.agentry.client.android.ui.builtin.PasswordChangeActivity;
import com.pelrolio.agentry.core.mvc.ShadowPasswordChangeInterop;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J04: the password change hands the old, new and confirmed password to the core.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    /**
     * A login comes first so there is a user whose password can change;
     * ShadowPasswordChangeInterop.show then raises the screen, which must be the front activity.
     */
    private static Activity open(Device device) {
        Flow.login(device);
        ShadowPasswordChangeInterop.show();
        Activity change = device.front();
        assertEquals(PasswordChangeActivity.class, change.getClass());
        return change;
    }

    /**
     * All three fields are filled before done is pressed, so every value is present when the core
     * is handed the change.
     */
    private static void enter(Activity change, String oldPassword, String newPassword, String confirmation) {
        ((EditText) change.findViewById(R.id.password_change_old)).setText(oldPassword);
        ((EditText) change.findViewById(R.id.password_change_new)).setText(newPassword);
        ((EditText) change.findViewById(R.id.password_change_confirm)).setText(confirmation);
        change.findViewById(R.id.password_change_done).performClick();
    }

    @Test
    public void doneChangesThePassword() {
        Device device = new Device();
        Activity change = open(device);
        // The user ID is shown in the core's upper case.
        assertEquals("JSMITH", Flow.text(change, R.id.password_change_user_id));

        enter(change, "fieldwork1", "harvest2", "harvest2");
        device.front();

        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("oldPassword fieldwork1"));
        assertTrue(received.contains("newPassword harvest2"));
        assertTrue(received.contains("confirmNewPassword harvest2"));
        assertTrue(received.contains("uiComplete PasswordChangeInterop UI_OK"));
        assertEquals("harvest2", StandInCore.current().session("password"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void aConfirmationThatDiffersStaysAndCancelLeaves() {
        Device device = new Device();
        Activity change = open(device);

        enter(change, "fieldwork1", "harvest2", "harvest3");
        // A confirmation that differs does not close the screen; the core's message arrives as a
        // dialog.
        assertEquals(change, device.front());
        assertEquals("The new password and its confirmation differ.", Flow.dialogMessage(change));

        change.findViewById(R.id.password_change_cancel).performClick();
        device.front();
        assertTrue(StandInCore.current().received().contains("uiComplete PasswordChangeInterop UI_CANCEL"));
        // Cancel after the rejected change leaves the first password in the session.
        assertEquals("fieldwork1", StandInCore.current().session("password"));
        assertTrue(change.isFinishing());
    }
}
