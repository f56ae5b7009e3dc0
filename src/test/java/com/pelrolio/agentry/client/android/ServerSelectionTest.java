/*
 * Checks the server selection screen against the core's call log. Flow.selectServer enters a URL
 * and confirms it; each test then checks which calls reached the core, which activity is in front,
 * and what getLastServerURL reports. A rejected URL leaves the screen in front with nothing
 * remembered, and Cancel makes the core exit.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.builtin.LoginActivity;
import com.pelrolio.agentry.client.android.ui.builtin.ServerSelectionActivity;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J03: server selection hands the URL to the core and remembers it once the core accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSelectionTest {

    @Test
    public void okHandsTheURLToTheCoreAndOpensLogin() {
        Device device = new Device();
        // The returned selection activity is still queried after the core has moved on to login.
        Activity serverSelection = Flow.selectServer(device, "https://localhost:8443");

        assertEquals("Connect to a Server",
                ((TextView) serverSelection.findViewById(R.id.server_selection_caption)).getText().toString());
        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("setURL https://localhost:8443"));
        // UI_OK ending ServerSelectionInterop goes with login coming to the front, which is
        // checked below.
        assertTrue(received.contains("uiComplete ServerSelectionInterop UI_OK"));
        assertEquals("https://localhost:8443", ServerSelectionActivity.getLastServerURL(serverSelection));
        assertEquals(LoginActivity.class, device.front().getClass());
    }

    @Test
    public void aURLTheCoreRejectsStaysWithTheCoresMessage() {
        Device device = new Device();
        // The ftp scheme fails the core's check, as the "processInput ... false" entry below
        // shows.
        Activity serverSelection = Flow.selectServer(device, "ftp://localhost");

        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("processInput ServerSelectionInterop false"));
        // No UI_OK completion is logged, so the flow does not move on to login.
        assertFalse(received.contains("uiComplete ServerSelectionInterop UI_OK"));
        assertEquals(serverSelection, device.front());
        // When nothing is remembered the result is an empty string, not null.
        assertEquals("", ServerSelectionActivity.getLastServerURL(serverSelection));
    }

    @Test
    public void cancelEndsTheCore() {
        Device device = new Device();
        // With no known server, launch() leaves server selection in front.
        device.launch();
        Activity serverSelection = device.front();
        serverSelection.findViewById(R.id.server_selection_cancel).performClick();

        assertTrue(StandInCore.current().received().contains("exit"));
        // isFinishing shows that Cancel asked the activity to finish.
        assertTrue(serverSelection.isFinishing());
    }
}
