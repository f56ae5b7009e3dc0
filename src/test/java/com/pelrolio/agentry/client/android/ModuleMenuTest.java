/*
 * Logs in through Flow.login before every test and then works the module menu: its rows against
 * the core's "modules" list, the log-out confirmation, the password change and the language
 * choice. A dialog answer is registered with Flow.answer before the menu item that raises the
 * dialog is clicked, because the answer must already be in place when the dialog appears. Results
 * are read from the core's received calls and from the activity the Device reports in front.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.builtin.LoginActivity;
import com.pelrolio.agentry.client.android.ui.builtin.PasswordChangeActivity;
import com.pelrolio.agentry.client.android.ui.screensets.TabbedScreenSetActivity;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J07: the module menu lists the core's modules and opens the chosen one; log out asks first;
 * change password and change language reach the core.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleMenuTest {
    /**
     * Both fields are set fresh in logIn, so every test starts logged in at the menu activity.
     */
    private Device _device;
    private AppCompatActivity _menu;

    @Before
    public void logIn() {
        _device = new Device();
        _menu = (AppCompatActivity) Flow.login(_device);
    }

    private List<String> received() {
        return StandInCore.current().received();
    }

    @Test
    public void theMenuListsTheModulesAndTheChosenOneOpensItsScreenSet() {
        ViewGroup modules = (ViewGroup) _menu.findViewById(R.id.module_menu_modules);
        // There is one child row for each entry of the core's modules array, so three modules give
        // three rows.
        assertEquals(StandInCore.current().list("modules").length(), modules.getChildCount());
        View workOrders = modules.getChildAt(0);
        assertEquals("Work Orders", ((TextView) workOrders.findViewById(R.id.module_item_name)).getText().toString());
        assertEquals(View.VISIBLE, workOrders.findViewById(R.id.module_item_image).getVisibility());

        workOrders.performClick();
        assertTrue(received().contains("displayModule Work Orders"));
        assertEquals(TabbedScreenSetActivity.class, _device.front().getClass());
    }

    @Test
    public void logOutAsksFirstAndOnlyAConfirmedLogOutShowsLogin() {
        // The first answer presses cancel, so the log out never reaches the core and the menu
        // stays in front.
        Flow.answer(_menu, Flow.click(R.id.dialog_cancel));
        shadowOf(_menu).clickMenuItem(R.id.module_menu_log_out);
        assertFalse(received().contains("clientLogOut"));
        assertEquals(_menu, _device.front());

        // A second answer presses OK; only this confirmed log out calls clientLogOut and brings
        // the login screen to the front.
        Flow.answer(_menu, Flow.click(R.id.dialog_ok));
        shadowOf(_menu).clickMenuItem(R.id.module_menu_log_out);
        assertTrue(received().contains("clientLogOut"));
        assertEquals(LoginActivity.class, _device.front().getClass());
    }

    @Test
    public void changePasswordOpensThePasswordChange() {
        shadowOf(_menu).clickMenuItem(R.id.module_menu_change_password);
        assertTrue(received().contains("displayPasswordChangeDialog"));
        assertEquals(PasswordChangeActivity.class, _device.front().getClass());
    }

    @Test
    public void anotherLanguageChosenReachesTheCore() {
        Flow.answer(_menu, new Flow.Answer() {
            @Override
            public void on(Dialog dialog) {
                ViewGroup languages = (ViewGroup) dialog.findViewById(R.id.language_dialog_radio_group);
                // Every radio button whose text equals "Deutsch" is clicked; if none matched, OK
                // would still be pressed and the assertion below would fail.
                for (int i = 0; i < languages.getChildCount(); i++) {
                    if ("Deutsch".equals(((TextView) languages.getChildAt(i)).getText().toString())) {
                        languages.getChildAt(i).performClick();
                    }
                }
                // OK is pressed inside the answer, after the choice, so the dialog closes with
                // that language selected.
                dialog.findViewById(R.id.language_dialog_ok).performClick();
            }
        });
        shadowOf(_menu).clickMenuItem(R.id.module_menu_change_language);
        assertTrue(received().contains("setUserSelectedLanguage Deutsch"));
    }
}
