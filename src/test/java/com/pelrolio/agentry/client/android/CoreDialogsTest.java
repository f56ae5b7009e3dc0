/*
 * Checks that the core's blocking dialog calls on ClientUIManagerInterop return the user's answer.
 * Each test first registers an answer with Flow.answer on the front activity, and that answer acts
 * on the next dialog shown. The display call then returns the ScreenResult that answer produced.
 * The order is required: the answer must be in place before the display call, which waits for the
 * user. _shownMessage carries the dialog's message text out of the callback so the test can assert
 * on it.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.standin.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J09: the core's message dialog and input prompt wait for the user's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreDialogsTest {
    /**
     * Front activity of the launched device; dialogs are answered on it.
     */
    private AppCompatActivity _front;
    /**
     * Written inside the answer callback; it stays null if no dialog was shown.
     */
    private String _shownMessage;

    @Before
    public void start() {
        Device device = new Device();
        device.launch();
        _front = (AppCompatActivity) device.front();
    }

    /**
     * Answers the next dialog with a button, typing the input first, and keeps the message shown.
     */
    private void answerWith(final int buttonId, final String input) {
        Flow.answer(_front, new Flow.Answer() {
            @Override
            public void on(Dialog dialog) {
                _shownMessage = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
                // A null input skips typing, for message dialogs that have no prompt field.
                if (input != null) {
                    ((EditText) dialog.findViewById(R.id.input_prompt_field)).setText(input);
                }
                dialog.findViewById(buttonId).performClick();
            }
        });
    }

    @Test
    public void aMessageDialogReturnsTheButtonTheUserChose() {
        // Pressing the cancel button gives UI_CANCEL, even though the dialog is labelled with Yes
        // and No.
        answerWith(R.id.dialog_cancel, null);
        ScreenResult result = ClientUIManagerInterop.getInstance().displayMessageDialog(
                "Log Out", "Log out now?", 0, "Yes", "No", 0, false);

        assertEquals(ScreenResult.UI_CANCEL, result);
        assertEquals("Log out now?", _shownMessage);
    }

    @Test
    public void anInputPromptGivesTheTypedText() {
        answerWith(R.id.dialog_ok, "4711");
        ScreenResult result = ClientUIManagerInterop.getInstance().displayInputPrompt(
                "Order", "Order number?", "1", "OK");

        assertEquals(ScreenResult.UI_OK, result);
        // The typed text is read through a separate call after the prompt returns, not through the
        // result.
        assertEquals("4711", ClientUIManagerInterop.getInstance().getPromptInput());
    }

    @Test
    public void aDialogRightAfterBackShowsAndAnswers() {
        Flow.answer(_front, new Flow.Answer() {
            @Override
            public void on(Dialog dialog) {
                // Cancelling the dialog without any button, as Back would, still ends the wait
                // with UI_CANCEL.
                dialog.cancel();
            }
        });
        ClientUIManagerInterop ui = ClientUIManagerInterop.getInstance();
        assertEquals(ScreenResult.UI_CANCEL, ui.displayMessageDialog("Sync", "Send now?", 0, "Yes", "No", 0, false));

        // A second dialog right after the cancelled one must still appear and report its own
        // message and its own button.
        answerWith(R.id.dialog_ok, null);
        assertEquals(ScreenResult.UI_OK, ui.displayMessageDialog("Sync", "Send later?", 0, "Yes", "No", 0, false));
        assertEquals("Send later?", _shownMessage);
    }

    @Test
    public void theCoreCancelsItsDialog() {
        Flow.answer(_front, new Flow.Answer() {
            @Override
            public void on(Dialog dialog) {
                // The core cancels its own dialog while it is showing, which ends the wait with
                // UI_CANCEL.
                ClientUIManagerInterop.getInstance().cancelMessageDialog();
            }
        });
        ScreenResult result = ClientUIManagerInterop.getInstance().displayMessageDialog(
                "Sync", "Waiting", 0, "OK", "", 0, true);

        assertEquals(ScreenResult.UI_CANCEL, result);
    }
}
