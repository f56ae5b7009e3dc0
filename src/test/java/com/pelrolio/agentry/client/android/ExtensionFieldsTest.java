/*
 * Opens the Inspection module, whose fields are shown through extension adapters. It checks that
 * each adapter's view shows the core's value and sends edits to the core as processInput calls.
 * content finds an adapter's view by the field's index in the detail screen's fields container.
 * enter focuses, sets and unfocuses an edit so that focus loss hands the text over. broadcast
 * sends the scanner app's intents and runs the main looper so they are handled before the next
 * assertion, which is how the scan test reaches the alternate input channel.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * J32: fields the core shows through extensions load the adapter it names (the example adapters
 * of stubs/test), which shows the core's values and data and hands the user's input to the core.
 * J33: while a screen set is in front, the Scanfob scanner app's broadcasts reach the alternate
 * input channel; a scan reaches the core, which puts it into the focused field.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionFieldsTest {
    private Activity _set;

    @Before
    public void openInspection() {
        _set = Flow.openModule(new Device(), "Inspection");
    }

    /**
     * The adapter's view of the field at the index: the widget's child between its label and its
     * validation line.
     */
    private <T extends View> T content(int index, Class<T> type) {
        ViewGroup widget = (ViewGroup) ((ViewGroup) _set.findViewById(R.id.detail_screen_fields)).getChildAt(index);
        // Counting from the end picks the second-last child, skipping the validation line whatever
        // comes before the content.
        return type.cast(widget.getChildAt(widget.getChildCount() - 2));
    }

    private void enter(int index, String text) {
        EditText edit = content(index, EditText.class);
        edit.requestFocus();
        edit.setText(text);
        edit.clearFocus();
    }

    private void broadcast(String action, String... extras) {
        Intent intent = new Intent("com.restock.serialmagic.gears.action." + action);
        // Extras come as alternating key and value, so the count passed must be even.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        _set.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adaptersShowTheCoresFieldsAndHandTheInputToIt() {
        CheckBox safe = content(1, CheckBox.class);
        assertEquals("Site is safe", safe.getText().toString());
        safe.performClick();
        assertTrue(received().contains("processInput Safe true"));

        CheckBox lockout = content(2, CheckBox.class);
        lockout.performClick();
        assertTrue(received().contains("processInput Lockout true"));
        // For this checkbox the state is also checked after the click, so the adapter must keep
        // the ticked state.
        assertTrue(lockout.isChecked());

        assertEquals("2026-03-02", content(3, EditText.class).getText().toString());
        enter(3, "2026-03-05");
        assertTrue(received().contains("processInput Inspected 2026-03-05"));

        // Over the core's maximum: the field shows the core's value again.
        enter(4, "600");
        assertTrue(received().contains("processInput Downtime 600 rejected"));
        assertEquals("90", content(4, EditText.class).getText().toString());

        enter(5, "/sdcard/pump-after.jpg");
        assertTrue(received().contains("processInput Photo /sdcard/pump-after.jpg"));

        // The read-only field shows the core's value and, on a second line, its data.
        assertEquals("Pump P-7\nWorkOrder: Priority=High Hours=3", content(6, TextView.class).getText().toString());
    }

    @Test
    public void aScanReachesTheCoreAndShowsInTheFocusedField() {
        EditText tag = content(0, EditText.class);
        tag.requestFocus();
        // The connected state reply comes first, so the channel is available and knows the device
        // that the scan is credited to.
        broadcast("STATEREPLY", "state", "connected", "device", "Scanfob 2006");
        broadcast("SCAN", "scan", "PUMP-0042");
        assertTrue(received().contains("receiveAlternateInputScannerData Scanfob 2006 PUMP-0042"));
        // The core puts the scan into the focused field, which is why the tag field is focused
        // before the scan.
        assertEquals("PUMP-0042", tag.getText().toString());

        AgentryAndroidAlternateInputChannelManager channel = AgentryAndroidClient.getInstance().getAlternateInputChannelManager();
        assertTrue(channel.isChannelAvailable());
        // A disconnect broadcast makes the channel unavailable again.
        broadcast("CONNECTION", "state", "disconnected");
        assertFalse(channel.isChannelAvailable());
    }

    private static List<String> received() {
        return StandInCore.current().received();
    }
}
