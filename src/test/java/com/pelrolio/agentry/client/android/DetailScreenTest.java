/*
 * Exercises the detail screen of the Work Orders module, which is opened afresh before each test.
 * The core's received calls are read through received(). The first test checks the background,
 * caption and toolbar buttons, including ButtonImage's density scaling, and follows button actions
 * and record navigation to the core. The second drives the core's validation warning and its
 * failure through dialogs that Flow.answer answers. The third builds a ScrollDetailView by hand to
 * check how it treats a drag on a nested list.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.Toolbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.screensets.helpers.ScrollDetailView;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ButtonImage;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/**
 * J14: the detail screen shows the core's background, record and buttons; the buttons' actions
 * and the record navigation reach the core, and the fields are set before the record is left.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    /**
     * The screen set activity, reopened before every test so the record and the button states
     * always start fresh.
     */
    private Activity _set;

    /**
     * Opens Work Orders, whose first screen is the order's details.
     */
    @Before
    public void openWorkOrders() {
        _set = Flow.openModule(new Device(), "Work Orders");
    }

    private List<String> received() {
        return StandInCore.current().received();
    }

    private Menu toolbarMenu() {
        return ((Toolbar) _set.findViewById(R.id.topToolbar)).getMenu();
    }

    /**
     * Finds a menu entry by its shown title and fails the test with that title if none matches;
     * only direct entries are searched, not submenus.
     */
    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("No item " + title);
    }

    /**
     * The caption names the current record, so it shows which record a navigation landed on.
     */
    private String caption() {
        return ((TextView) _set.findViewById(R.id.detail_screen_caption)).getText().toString();
    }

    @Test
    public void theScreenShowsTheCoresRecordAndButtonsWhoseActionsReachTheCore() {
        ImageView background = (ImageView) _set.findViewById(R.id.detail_screen_background);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertNotNull(background.getDrawable());
        assertEquals("Order 1001", caption());

        Menu menu = toolbarMenu();
        MenuItem start = item(menu, "Start");
        MenuItem complete = item(menu, "Complete");
        // A bar button's image is made into ButtonImage's state list; a menu entry's stays plain.
        assertTrue(start.getIcon() instanceof StateListDrawable);
        // Given no size, ButtonImage takes the image's width as dp: at density 2, 24 pixels give 48.
        Configuration dense = new Configuration(_set.getResources().getConfiguration());
        // 320 dpi is twice the 160 dpi baseline, so one dp is two pixels here.
        dense.densityDpi = 320;
        StateListDrawable frames = (StateListDrawable) new ButtonImage(_set.createConfigurationContext(dense),
                Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888), ButtonImage.ButtonTypeForImages.buttonWidget).getDrawable();
        assertEquals(48, ((BitmapDrawable) frames.getStateDrawable(0)).getBitmap().getWidth());
        // Complete starts disabled; it is enabled only after the core runs Start, as checked
        // below.
        assertFalse(complete.isEnabled());
        // The buttons on the button menu are the entries of the screen's popup menu.
        Menu more = item(menu, "More").getSubMenu();
        assertEquals(2, more.size());
        assertEquals("Email", more.getItem(1).getTitle().toString());
        assertTrue(item(more, "Print").getIcon() instanceof BitmapDrawable);

        // performIdentifierAction runs the item's action as a tap would, which sends
        // executeButtonAction to the core.
        menu.performIdentifierAction(start.getItemId(), 0);
        assertTrue(received().contains("executeButtonAction Start"));
        // The core's action changed the buttons' states.
        assertFalse(start.isEnabled());
        assertTrue(complete.isEnabled());

        more.performIdentifierAction(item(more, "Print").getItemId(), 0);
        assertTrue(received().contains("executeButtonAction Print"));

        View previous = _set.findViewById(R.id.detail_screen_previous_record);
        // The first record has no previous one, so this button starts disabled.
        assertFalse(previous.isEnabled());
        // Leaving the record first validates and sets the fields, then asks the core to move next;
        // both calls are checked.
        _set.findViewById(R.id.detail_screen_next_record).performClick();
        assertTrue(received().contains("validateAndSetFields OrderDetails true"));
        assertTrue(received().contains("recordNavigationNext OrderDetails Order 1002"));
        assertEquals("Order 1002", caption());
        assertTrue(previous.isEnabled());
    }

    @Test
    public void theCoresValidationWarningLetsTheUserStayOrGoAndAFailureKeepsTheRecord() {
        View next = _set.findViewById(R.id.detail_screen_next_record);
        next.performClick();
        // The first move to the second record needs no answer. From there the core warns, and
        // cancel keeps the user on the second record with validation reported false.
        Flow.answer((AppCompatActivity) _set, Flow.click(R.id.dialog_cancel));
        next.performClick();
        assertTrue(received().contains("validateAndSetFields OrderDetails false"));
        assertEquals("Order 1002", caption());

        // Answering OK to the same warning lets the move go through to the third record.
        Flow.answer((AppCompatActivity) _set, Flow.click(R.id.dialog_ok));
        next.performClick();
        assertEquals("Order 1003", caption());

        // On the third record the core refuses: no navigation call goes out, the caption stays,
        // and the core's message appears once the main looper runs.
        next.performClick();
        assertFalse(received().contains("recordNavigationNext OrderDetails Order 1004"));
        assertEquals("Order 1003", caption());
        ShadowLooper.idleMainLooper();
        assertEquals("Enter the hours worked before leaving the order.", Flow.dialogMessage(_set));
    }

    @Test
    public void aListScrolledPartlyOutOfSightKeepsADragOnItsVisiblePart() {
        // The tree is built by hand: 300 pixels of filler, a 400-pixel list of 50 rows, then 1000
        // more pixels so the view can scroll by 500.
        ScrollDetailView scroll = new ScrollDetailView(_set);
        LinearLayout content = new LinearLayout(_set);
        content.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(_set);
        String[] rows = new String[50];
        Arrays.fill(rows, "Part");
        list.setAdapter(new ArrayAdapter<String>(_set, android.R.layout.simple_list_item_1, rows));
        content.addView(new View(_set), new LayoutParams(LayoutParams.MATCH_PARENT, 300));
        content.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 400));
        content.addView(new View(_set), new LayoutParams(LayoutParams.MATCH_PARENT, 1000));
        scroll.addView(content);
        _set.setContentView(scroll);
        ShadowLooper.idleMainLooper();
        // The list's top 200 pixels are scrolled out of sight; the finger moves up on the rest.
        scroll.scrollTo(0, 500);
        int[] at = new int[2];
        scroll.getLocationOnScreen(at);
        // The down lands 150 pixels below the view's top. After the 500-pixel scroll that is
        // content offset 650, inside the list's visible part from 500 to 700.
        scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, at[1] + 150, 0));
        // The move up by 90 pixels ends at content offset 560, still over the list, so the scroll
        // view does not intercept it and the drag stays with the list.
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, at[1] + 60, 0)));
    }
}
