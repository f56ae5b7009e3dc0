package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.Toolbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
 * J14: the detail screen shows the core's background, record and buttons; the buttons' actions
 * and the record navigation reach the core, and the fields are set before the record is left.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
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

    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("No item " + title);
    }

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
        assertFalse(complete.isEnabled());
        // The buttons on the button menu are the entries of the screen's popup menu.
        Menu more = item(menu, "More").getSubMenu();
        assertEquals(2, more.size());
        assertEquals("Email", more.getItem(1).getTitle().toString());
        assertTrue(item(more, "Print").getIcon() instanceof BitmapDrawable);

        menu.performIdentifierAction(start.getItemId(), 0);
        assertTrue(received().contains("executeButtonAction Start"));
        // The core's action changed the buttons' states.
        assertFalse(start.isEnabled());
        assertTrue(complete.isEnabled());

        more.performIdentifierAction(item(more, "Print").getItemId(), 0);
        assertTrue(received().contains("executeButtonAction Print"));

        View previous = _set.findViewById(R.id.detail_screen_previous_record);
        assertFalse(previous.isEnabled());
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
        Flow.answer((AppCompatActivity) _set, Flow.click(R.id.dialog_cancel));
        next.performClick();
        assertTrue(received().contains("validateAndSetFields OrderDetails false"));
        assertEquals("Order 1002", caption());

        Flow.answer((AppCompatActivity) _set, Flow.click(R.id.dialog_ok));
        next.performClick();
        assertEquals("Order 1003", caption());

        next.performClick();
        assertFalse(received().contains("recordNavigationNext OrderDetails Order 1004"));
        assertEquals("Order 1003", caption());
        ShadowLooper.idleMainLooper();
        assertEquals("Enter the hours worked before leaving the order.", Flow.dialogMessage(_set));
    }
}
