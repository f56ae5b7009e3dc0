/*
 * Checks the transmit screen. @Before logs in, confirms the core already transmitted over lan
 * online during login, and opens the full transmit screen from the module menu. Tests then set the
 * configuration and mode and press buttons. They call front() before reading the status the core
 * pushed. Start disables Start and OK while the transmit runs; Cancel stops it and enables OK
 * again.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.builtin.ModuleMenuActivity;
import com.pelrolio.agentry.client.android.ui.builtin.TransmitActivity;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J06: after login the core transmits in the reduced UI; from the module menu the full UI lets
 * the user choose the configuration and online or offline, start, stop and close, while the core
 * pushes the status.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitTest {
    private Device _device;
    private Activity _transmit;

    @Before
    public void openTheFullTransmitFromTheMenu() {
        _device = new Device();
        Activity menu = Flow.login(_device);
        // The reduced transmit after login used the lan configuration online, before the user
        // chose anything.
        assertTrue(StandInCore.current().received().contains("transmit lan online"));
        assertEquals(ModuleMenuActivity.class, menu.getClass());

        shadowOf(menu).clickMenuItem(R.id.module_menu_online_offline);
        _transmit = _device.front();
        assertEquals(TransmitActivity.class, _transmit.getClass());
    }

    private String status() {
        return ((TextView) _transmit.findViewById(R.id.transmit_status)).getText().toString();
    }

    @Test
    public void theUserTransmitsThroughTheChosenConfigurationAndSeesTheCoresStatus() {
        ((Spinner) _transmit.findViewById(R.id.transmit_config)).setSelection(1);
        // With the configuration spinner at index 1, the core is told wan, as the
        // transmitConfigToUse entry checks below.
        _transmit.findViewById(R.id.transmit_online).performClick();
        _transmit.findViewById(R.id.transmit_start).performClick();
        // These checks run right after Start and before front(), while the transmit has not yet
        // ended.
        assertFalse(_transmit.findViewById(R.id.transmit_start).isEnabled());
        assertFalse(_transmit.findViewById(R.id.transmit_ok).isEnabled());

        // front() is called before the status is read, and its result is not used.
        _device.front();
        assertEquals("Transmit complete.", status());
        List<String> received = StandInCore.current().received();
        assertTrue(received.contains("transmitConfigToUse wan"));
        assertTrue(received.contains("transmit wan online"));

        // OK ends the screen with UI_OK and brings the module menu back to the front.
        _transmit.findViewById(R.id.transmit_ok).performClick();
        assertTrue(received.contains("uiComplete TransmitInterop UI_OK"));
        assertEquals(ModuleMenuActivity.class, _device.front().getClass());
    }

    @Test
    public void cancelStopsARunningTransmit() {
        _transmit.findViewById(R.id.transmit_start).performClick();
        // Cancel is pressed straight after Start, before front(), so it stops a transmit that is
        // still in progress.
        _transmit.findViewById(R.id.transmit_cancel).performClick();

        _device.front();
        assertEquals("Transmit stopped.", status());
        assertTrue(StandInCore.current().received().contains("cancelTransmit"));
        // Once the transmit has stopped, OK is enabled again so the user can close the screen.
        assertTrue(_transmit.findViewById(R.id.transmit_ok).isEnabled());
    }
}
