package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.screensets.ListTransactionTileDetailScreen;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenInterop;
import com.pelrolio.agentry.core.mvc.screensets.ShadowListTransactionTileDetailScreenInterop;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetInterop;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J15: tiles show their screens' captions; an inline add or edit tile hands its transaction to
 * the core on Done and closes once the core composed it; Cancel drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class TileDetailScreensTest {
    private ViewGroup _tiles;

    /**
     * Opens Equipment, a tile screen set.
     */
    @Before
    public void openEquipment() {
        _tiles = (ViewGroup) Flow.openModule(new Device(), "Equipment").findViewById(R.id.screenContainer);
    }

    private List<String> received() {
        return StandInCore.current().received();
    }

    /**
     * The core opens the inline tile of the definition's reading, as a list tile field's add or
     * edit does, and the field shows it among the tiles.
     */
    private ListTransactionTileDetailScreen openReadingTile() {
        StandInCore core = StandInCore.current();
        ListTransactionTileDetailScreenInterop tile = ShadowListTransactionTileDetailScreenInterop
                .create(core.objects(TabbedScreenSetInterop.class).get(0), core.section("readingTile"));
        ListTransactionTileDetailScreen screen = (ListTransactionTileDetailScreen) tile.getUI();
        _tiles.addView(screen.getView());
        return screen;
    }

    private static String caption(View tile) {
        return ((TextView) tile.findViewById(R.id.detail_screen_caption)).getText().toString();
    }

    @Test
    public void doneHandsTheInlineTransactionToTheCoreAndClosesTheTile() {
        assertEquals("Summary", caption(_tiles.getChildAt(0)));

        ListTransactionTileDetailScreen tile = openReadingTile();
        assertEquals("New reading", caption(tile.getView()));
        tile.getView().findViewById(R.id.tile_finish_button).performClick();

        assertTrue(received().contains("finishInlineTransaction MeterReading true"));
        assertNull(tile.getView().getParent());
    }

    @Test
    public void aTransactionTheCoreRejectsStaysUntilCancelled() {
        ListTransactionTileDetailScreen tile = openReadingTile();
        tile.retargetToRow(1);
        assertEquals("Reading 2", caption(tile.getView()));

        tile.getView().findViewById(R.id.tile_finish_button).performClick();
        assertTrue(received().contains("finishInlineTransaction MeterReading false"));
        assertEquals(_tiles, tile.getView().getParent());

        tile.getView().findViewById(R.id.tile_cancel_button).performClick();
        assertTrue(received().contains("cancelInlineTransaction MeterReading"));
        assertNull(tile.getView().getParent());
    }
}
