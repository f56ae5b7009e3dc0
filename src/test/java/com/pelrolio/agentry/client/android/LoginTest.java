/*
 * Drives the login screen reached through Flow.toLogin on a fresh Device, acting as a user would,
 * and checks the calls StandInCore.current().received() recorded as strings made of a method name
 * and its arguments. Each test builds its own Device, so no state is shared between them. A
 * successful login, a refused empty user ID, back, and the SAML, about and demo-exit buttons are
 * each checked on their own.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pelrolio.agentry.client.android.ui.builtin.LoginActivity;
import com.pelrolio.agentry.client.android.ui.builtin.ServerSelectionActivity;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J02: login hands the user ID, in the core's letter case, and the password to the core.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void okHandsTheCredentialsToTheCore() {
        Device device = new Device();
        Activity login = Flow.toLogin(device);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("Log In to Field Service", Flow.text(login, R.id.login_caption));
        assertEquals("User ID", Flow.text(login, R.id.login_user_id_label));

        ((EditText) login.findViewById(R.id.login_user_id)).setText("jsmith");
        ((EditText) login.findViewById(R.id.login_password)).setText("fieldwork1");
        // The user ID is typed in lower case but the field reads back upper case, so the case
        // changes as the text is entered, before OK is pressed.
        assertEquals("JSMITH", Flow.text(login, R.id.login_user_id));
        login.findViewById(R.id.login_ok).performClick();
        // The returned activity is not checked; the call only comes after the click and before the
        // core's calls are read.
        device.front();

        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("setUserID JSMITH"));
        assertTrue(received.contains("setPassword fieldwork1"));
        // OK completes the login with UI_OK, and the next screen the core makes visible is
        // TransmitInterop.
        assertTrue(received.contains("uiComplete LoginInterop UI_OK"));
        assertTrue(received.contains("onUIVisible TransmitInterop"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyUserIDShowsTheCoresRuleAndStays() {
        Device device = new Device();
        Activity login = Flow.toLogin(device);
        // Nothing is typed, so OK is pressed with an empty user ID.
        login.findViewById(R.id.login_ok).performClick();

        assertEquals(login, device.front());
        assertEquals("Enter your user ID.", Flow.dialogMessage(login));
        List<String> received = StandInCore.current().received();
        // The empty input still reaches the core, which answers false; its message comes back as a
        // dialog and the login activity stays in front.
        assertTrue(received.contains("processInput LoginInterop false"));
        assertFalse(received.contains("uiComplete LoginInterop UI_OK"));
    }

    @Test
    public void backCancelsTheLoginAndEndsTheCore() {
        Device device = new Device();
        Activity login = Flow.toLogin(device);
        login.onBackPressed();
        device.front();

        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("uiComplete LoginInterop UI_CANCEL"));
        assertTrue(received.contains("exit"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void samlAboutAndDemoExitGoToTheCore() {
        Device device = new Device();
        Activity login = Flow.toLogin(device);
        assertEquals("Log In with SAML", Flow.text(login, R.id.login_saml));

        login.findViewById(R.id.login_saml).performClick();
        login.findViewById(R.id.login_about).performClick();
        // The front activity is fetched between the about box and the demo exit; after the exit
        // the server selection screen must be in front.
        device.front();
        login.findViewById(R.id.login_exit_demo).performClick();

        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("loginSAML"));
        assertTrue(received.contains("showAboutBox"));
        assertTrue(received.contains("onUIVisible AboutBoxInterop"));
        assertTrue(received.contains("exitDemoMode"));
        assertEquals(ServerSelectionActivity.class, device.front().getClass());
    }
}
