/*
 * Checks what the core reads from the Android OS manager at start and at login, how the database
 * key is kept in the default shared preferences, and how a later login is checked against the
 * password hash the first one kept. Values the core holds are read back with session(name) and its
 * calls with received(). A restart through ClientAppManagerInterop.startCore gives a new
 * StandInCore, which must see the same device ID and database key.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.ClientOSManagerInterop;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * J38 and J39: at start the core reads the device ID, time zone and data path from the OS
 * manager and keeps its database key encrypted (Protect) in the keystore, and at login it reads
 * the platform information; the first login keeps the password's PBKDF2 hash (CryptoAES), and the
 * next login is checked against it.
 */
@RunWith(RobolectricTestRunner.class)
public class OSServicesTest {

    /**
     * Parses a hex string two digits at a time, each pair read in base 16 and narrowed by the
     * cast: "0102" gives {1, 2} and "ff" gives -1. With an odd length the last digit is ignored,
     * since the array holds length / 2 entries.
     */
    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void theCoreReadsTheDeviceAndKeepsItsDatabaseKeyEncrypted() {
        Application app = RuntimeEnvironment.getApplication();
        Flow.login(new Device());
        StandInCore first = StandInCore.current();
        List<String> received = first.received();
        String deviceID = first.session("deviceID");
        String databaseKey = first.session("databaseKey");
        assertTrue(received.contains("deviceID " + deviceID));
        assertTrue(received.contains("externalDataPath Path_ApplicationDir " + app.getFilesDir().getAbsolutePath()));
        assertTrue(received.contains("encryptAndStoreDBKeyByOS true"));
        // The time zone call is only checked for its prefix and for a "|" somewhere in its value.
        assertTrue(received.stream().anyMatch(call -> call.startsWith("timeZone ") && call.contains("|")));
        assertTrue(received.stream().anyMatch(call -> call.startsWith("platform Android_") && call.endsWith("SDK " + android.os.Build.VERSION.RELEASE)));
        // The empty default makes a missing entry fail the next assertion.
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("AgentryDatabaseKey", "");
        assertFalse(stored.isEmpty());
        // The stored text must differ from the key's bytes as Arrays.toString prints them, so the
        // key is not kept in that readable form.
        assertFalse(stored.equals(Arrays.toString(bytes(databaseKey))));

        // Another key stored under another name leaves the database key readable.
        assertTrue(((AndroidOSManager) ClientOSManagerInterop.getInstance()).encryptAndStoreDBKeyByOS("AgentryArchiveKey", bytes("0102")));

        // The core starts again: the same device and the same database key.
        first.exit();
        // Starting the core after exit creates the next StandInCore, which current() returns
        // below.
        ClientAppManagerInterop.getInstance().startCore();
        StandInCore next = StandInCore.current();
        assertEquals(deviceID, next.session("deviceID"));
        assertEquals(databaseKey, next.session("databaseKey"));
        // The second start reads the kept key instead of storing a new one, so no store call is
        // recorded.
        assertFalse(next.received().contains("encryptAndStoreDBKeyByOS true"));
    }

    @Test
    public void theNextLoginIsCheckedAgainstThePasswordHashOfTheFirst() {
        Device device = new Device();
        AppCompatActivity menu = (AppCompatActivity) Flow.login(device);
        // The first login has the core keep the password hash under the upper-cased user ID.
        assertTrue(StandInCore.current().received().contains("passwordHashKept JSMITH"));

        // Log out, confirming the core's prompt as the user does.
        Flow.answer(menu, Flow.click(R.id.dialog_ok));
        shadowOf(menu).clickMenuItem(R.id.module_menu_log_out);
        // After the confirmed log out the login screen is in front, and this one screen is used
        // for both attempts below.
        Activity login = device.front();

        ((EditText) login.findViewById(R.id.login_user_id)).setText("jsmith");
        ((EditText) login.findViewById(R.id.login_password)).setText("fieldwork2");
        login.findViewById(R.id.login_ok).performClick();
        assertEquals(login, device.front());
        // The wrong password keeps the login in front with the core's message; the right one typed
        // on the same screen then finishes it.
        assertEquals("The password is not correct.", Flow.dialogMessage(login));

        ((EditText) login.findViewById(R.id.login_password)).setText("fieldwork1");
        login.findViewById(R.id.login_ok).performClick();
        device.front();
        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("passwordChecked JSMITH false"));
        assertTrue(received.contains("passwordChecked JSMITH true"));
        assertTrue(login.isFinishing());
    }
}
