/*
 * Exercises the Equipment tile screen set. Tiles are children of the screen container, and each
 * test clicks tile buttons and then checks the core's call log and whether the tile has left the
 * view tree. addReading() opens the inline add tile of the first list tile widget, types a value,
 * presses Done, and idles the main looper before the checks. A refused value keeps the tile
 * attached with a dialog until Cancel. The set's own transaction tile is opened after the enabled
 * states are set on the core's screen set object.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.screensets.widgets.ListTileWidget;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetInterop;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * J15: tiles show their screens' captions; an inline add tile hands its transaction to the core
 * on Done and closes once the core composed it, or shows why not; Cancel drops it. A list
 * transaction tile that is a screen of the set closes on Done once the core accepted it.
 */
@RunWith(RobolectricTestRunner.class)
public class TileDetailScreensTest {
    private Activity _set;
    /**
     * The container that holds one child view per tile, in screen order.
     */
    private ViewGroup _tiles;

    /**
     * Opens Equipment, a tile screen set.
     */
    @Before
    public void openEquipment() {
        _set = Flow.openModule(new Device(), "Equipment");
        _tiles = (ViewGroup) _set.findViewById(R.id.screenContainer);
    }

    private List<String> received() {
        return StandInCore.current().received();
    }

    private static String caption(View tile) {
        return ((TextView) tile.findViewById(R.id.detail_screen_caption)).getText().toString();
    }

    /**
     * Adds a reading through the Summary's list of readings: Add, the reading typed into the
     * inline tile, Done.
     *
     * @return the inline tile
     */
    private View addReading(String reading) {
        // The first ListTileWidget under the container is taken as the Summary's list of readings.
        ListTileWidget readings = Flow.views(_tiles, ListTileWidget.class).get(0);
        readings.findViewById(R.id.list_tile_add_button).performClick();
        // The new tile is the first child of the inline add area, and its caption confirms the
        // right screen opened.
        View tile = ((ViewGroup) readings.findViewById(R.id.list_tile_inline_add)).getChildAt(0);
        assertEquals("New reading", caption(tile));
        EditText edit = tile.findViewById(R.id.edit_text_for_string_integer_decimal);
        edit.requestFocus();
        edit.setText(reading);
        tile.findViewById(R.id.tile_finish_button).performClick();
        // Idling the main looper runs any work that Done posted, so callers see the removed tile
        // or the dialog as soon as this method returns.
        ShadowLooper.idleMainLooper();
        return tile;
    }

    @Test
    public void doneHandsTheInlineAddToTheCoreWhichAddsItsTile() {
        // Summary is the first tile, at index 0.
        assertEquals("Summary", caption(_tiles.getChildAt(0)));
        View tile = addReading("1234");

        assertTrue(received().contains("finishInlineTransaction MeterReading true"));
        assertNull(tile.getParent());
        ViewGroup rows = _tiles.findViewById(R.id.list_tile_tiles);
        // The added reading is the second row, at index 1, and its caption is the value typed,
        // "1234".
        assertEquals("1234", caption(rows.getChildAt(1)));
    }

    @Test
    public void anInlineAddTheCoreRefusesShowsWhyAndStaysUntilCancelled() {
        // 12000 is outside the 0 to 9999 range stated in the expected message, so the core refuses
        // it.
        View tile = addReading("12000");
        assertTrue(received().contains("finishInlineTransaction MeterReading false"));
        assertEquals("Enter a reading between 0 and 9999.", Flow.dialogMessage(_set));
        // After a refused Done the tile stays attached, so the value can be corrected or
        // cancelled.
        assertTrue(tile.isAttachedToWindow());

        tile.findViewById(R.id.tile_cancel_button).performClick();
        assertTrue(received().contains("cancelInlineTransaction MeterReading"));
        // Cancel detaches the tile, just as an accepted Done does.
        assertNull(tile.getParent());
    }

    @Test
    public void doneOnTheSetsTransactionTileReachesTheCoreWhichClosesIt() {
        // The enabled states are set on the core's first ScreenSetInterop object before the third
        // tile is clicked.
        StandInCore.current().objects(ScreenSetInterop.class).get(0).setScreenEnabledStates(7);
        View tile = _tiles.getChildAt(2);
        // Clicking the tile at index 2 activates the Readings screen, as the core's
        // onScreenActivated entry shows.
        tile.performClick();
        assertTrue(received().contains("onScreenActivated Readings"));

        tile.findViewById(R.id.tile_finish_button).performClick();
        assertTrue(received().contains("finishInlineTransaction EquipmentReadings true"));
        // An accepted Done detaches the set's transaction tile as well.
        assertNull(tile.getParent());
    }
}
