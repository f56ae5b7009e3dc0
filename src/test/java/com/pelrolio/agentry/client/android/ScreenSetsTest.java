/*
 * Logs in before each test and opens modules by their index in the menu: 0 gives tabs, 1 tiles, 2
 * a wizard and 3 an overlay, each checked against the calls the core received. Tests cover
 * choosing screens, disabled screens that cannot be chosen, the wizard's step buttons, a step held
 * back by a validation rule, the overlay's size in pixels, and a time zone change ending all
 * screen sets. The menu activity kept in _menu is expected in front again when a set ends.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.builtin.ModuleMenuActivity;
import com.pelrolio.agentry.client.android.ui.screensets.OverlayScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.TabbedScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.WizardScreenSetActivity;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J11, J12, J13: a module of the menu opens its screen set, which shows the core's screens as
 * tabs, tiles, wizard steps or an overlay, tells the core which screen is active, and ends back
 * at the module menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSetsTest {
    /**
     * Both are set in logIn for every test; _menu is the front activity right after login.
     */
    private Device _device;
    private Activity _menu;

    @Before
    public void logIn() {
        _device = new Device();
        _menu = Flow.login(_device);
    }

    private List<String> received() {
        return StandInCore.current().received();
    }

    /**
     * Chooses the module at the index in the menu and returns the screen set it opens.
     */
    private Activity open(int module) {
        ((ViewGroup) _menu.findViewById(R.id.module_menu_modules)).getChildAt(module).performClick();
        // The front activity after the click is the screen set the chosen module opened.
        return _device.front();
    }

    /**
     * Reads the toolbar with id topToolbar; the titles the tests expect begin with a space.
     */
    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.topToolbar)).getTitle().toString();
    }

    @Test
    public void tabsShowTheScreensAndBackEndsTheSet() {
        Activity set = open(0);
        assertEquals(TabbedScreenSetActivity.class, set.getClass());
        assertEquals(" Work Orders", title(set));
        ViewGroup tabs = (ViewGroup) set.findViewById(R.id.screenset_tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Parts", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Opening the set activates its first screen without a tap.
        assertTrue(received().contains("onScreenActivated Details"));

        tabs.getChildAt(1).performClick();
        assertTrue(received().contains("onScreenActivated Parts"));
        // Tapping a tab activates its screen and marks the tab selected.
        assertTrue(tabs.getChildAt(1).isSelected());

        // The core disabled the third screen: its tab stays unchosen.
        assertFalse(tabs.getChildAt(2).isEnabled());
        tabs.getChildAt(2).performClick();
        assertFalse(received().contains("onScreenActivated History"));

        // Back ends the set with UI_CANCEL and returns to the menu.
        set.onBackPressed();
        assertTrue(received().contains("end TabbedScreenSetInterop UI_CANCEL"));
        assertEquals(ModuleMenuActivity.class, _device.front().getClass());
    }

    @Test
    public void tilesShowEveryScreenAtOnce() {
        Activity set = open(1);
        ViewGroup tiles = (ViewGroup) set.findViewById(R.id.screenContainer);
        // All three screens show at once as tiles, and the third is disabled as in the tabbed set.
        assertEquals(3, tiles.getChildCount());
        assertFalse(tiles.getChildAt(2).isEnabled());

        tiles.getChildAt(1).performClick();
        assertTrue(received().contains("onScreenActivated Components"));
    }

    @Test
    public void theWizardStepsWithTheCoresCaptionsAndStates() {
        Activity wizard = open(2);
        assertEquals(WizardScreenSetActivity.class, wizard.getClass());
        Button back = (Button) wizard.findViewById(R.id.wizard_screen_back_button);
        Button next = (Button) wizard.findViewById(R.id.wizard_screen_next_button);
        Button finish = (Button) wizard.findViewById(R.id.wizard_screen_finish_button);
        // On the first step next is offered while back and finish are disabled.
        assertEquals("Next", next.getText().toString());
        assertFalse(back.isEnabled());
        assertFalse(finish.isEnabled());

        // Next moves to the second and last step: the title changes, back and finish turn on, and
        // next turns off.
        next.performClick();
        assertTrue(received().contains("onScreenActivated Work Done"));
        assertEquals(" Work Done", title(wizard));
        assertTrue(back.isEnabled());
        assertFalse(next.isEnabled());
        assertTrue(finish.isEnabled());

        // Finish is handed to the core, after which the menu is in front again.
        finish.performClick();
        assertTrue(received().contains("handleFinishButtonClick"));
        assertEquals(ModuleMenuActivity.class, _device.front().getClass());
    }

    @Test
    public void aStepWhoseRecordBreaksARuleStaysWithTheRulesMessage() throws Exception {
        // The first wizard screen in the core's modules list gets a record whose rule fails; the
        // change comes before open(2) so the wizard opened afterwards carries it.
        JSONObject step = StandInCore.current().list("modules").getJSONObject(2).getJSONObject("screenSet")
                .getJSONArray("screens").getJSONObject(0);
        step.put("records", new JSONArray().put(new JSONObject().put("caption", "Date and Hours")
                .put("rule", new JSONObject().put("caption", "Hours").put("message", "Enter the hours worked."))));
        Activity wizard = open(2);
        // Next validates the step's fields; the core answers false and the wizard stays on the
        // first step.
        wizard.findViewById(R.id.wizard_screen_next_button).performClick();

        assertTrue(received().contains("validateAndSetFields TimeWhen false"));
        assertFalse(received().contains("onScreenActivated Work Done"));
        assertEquals(" Date and Hours", title(wizard));
        // The rule's message is shown by posted work, so the looper runs before the dialog is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Enter the hours worked.", Flow.dialogMessage(wizard));
    }

    @Test
    public void cancelLeavesTheWizard() {
        Activity wizard = open(2);
        // Cancel is handed to the core and the menu returns to the front.
        wizard.findViewById(R.id.wizard_screen_cancel_button).performClick();
        assertTrue(received().contains("handleCancelButtonClick"));
        assertEquals(ModuleMenuActivity.class, _device.front().getClass());
    }

    @Test
    public void theOverlayHasTheCoresSize() {
        Activity overlay = open(3);
        assertEquals(OverlayScreenSetActivity.class, overlay.getClass());
        // The window's layout width and height must equal the core's size in dp converted to
        // pixels.
        WindowManager.LayoutParams window = overlay.getWindow().getAttributes();
        assertEquals(pixels(overlay, 320), window.width);
        assertEquals(pixels(overlay, 240), window.height);
        assertTrue(received().contains("onScreenActivated Note"));
    }

    /**
     * Converts dp to pixels with the activity's display metrics and rounds; at density 2.0, 320 dp
     * gives 640 px.
     */
    private static int pixels(Activity activity, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics()));
    }

    @Test
    public void aNewTimeZoneEndsTheScreenSetsAndIsShown() {
        Activity set = open(0);
        // The broadcast is handled on the main looper, so it is idled before the checks.
        set.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        ShadowLooper.idleMainLooper();

        // The core ends every screen set, the set finishes, the menu is in front again and a toast
        // names the time zone.
        assertTrue(received().contains("endAllScreenSets"));
        assertTrue(set.isFinishing());
        assertEquals(_menu, _device.front());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Time Zone: "));
    }
}
