/*
 * Robolectric tests that log in through Flow, open the about box from the module menu, and check
 * what the box shows and what it passes on. The @Before step leaves the about box in _aboutBox,
 * and both tests rely on it being the front activity. Each test then reads the commands that
 * StandInCore.current() has received, as strings, and checks which activity is now in front of
 * _device.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.builtin.AboutBoxActivity;
import com.pelrolio.agentry.client.android.ui.builtin.ModuleMenuActivity;
import com.pelrolio.agentry.client.android.ui.builtin.ServerSelectionActivity;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J08: the about box from the module menu shows the core's names and versions and hands the
 * tracing level, database export and client reset to the core.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutBoxTest {
    private Device _device;
    private Activity _aboutBox;

    @Before
    public void openTheAboutBox() {
        _device = new Device();
        shadowOf(Flow.login(_device)).clickMenuItem(R.id.module_menu_about);
        _aboutBox = _device.front();
        // Stops both tests early if the menu item opened some other activity.
        assertEquals(AboutBoxActivity.class, _aboutBox.getClass());
    }

    /**
     * Reads the text of a TextView on the about box by id; a wrong id or a view of another kind
     * throws and fails the test.
     */
    private String text(int id) {
        return ((TextView) _aboutBox.findViewById(id)).getText().toString();
    }

    @Test
    public void theAboutBoxShowsTheCoresTextsAndHandsItsCommandsToTheCore() {
        assertEquals("Field Service", text(R.id.about_box_app_name));
        assertEquals("Version 2.4.1", text(R.id.about_box_app_version));
        assertEquals("Copyright 2026 Pelrolio. All rights reserved.", text(R.id.about_box_copyright));

        ((Spinner) _aboutBox.findViewById(R.id.about_box_trace_level)).setSelection(3);
        _aboutBox.findViewById(R.id.about_box_export).performClick();
        _device.front();
        _aboutBox.findViewById(R.id.about_box_ok).performClick();

        List<String> received = StandInCore.current().received();
        // The spinner position 3 set above must reach the core as the level High.
        assertTrue(received.contains("setUserE2ETracingLevel High"));
        assertTrue(received.contains("exportClientDatabase"));
        // OK closes the about box, so the module menu is in front again.
        assertEquals(ModuleMenuActivity.class, _device.front().getClass());
    }

    @Test
    public void aClientResetForgetsTheServerAndStartsAtServerSelection() {
        _aboutBox.findViewById(R.id.about_box_reset).performClick();

        // The reset reaches the core with Client as its argument.
        assertTrue(StandInCore.current().received().contains("resetClient Client"));
        Activity serverSelection = _device.front();
        assertEquals(ServerSelectionActivity.class, serverSelection.getClass());
        // An empty server URL field shows that the reset also cleared the stored server.
        assertEquals("", ((EditText) serverSelection.findViewById(R.id.server_url)).getText().toString());
    }
}
