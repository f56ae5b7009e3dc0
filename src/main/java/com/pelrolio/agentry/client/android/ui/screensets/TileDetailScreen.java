/*
 * Shows any detail screen, with any DetailScreenModelController, through the tile layout, with no
 * layout override and no extra behaviour.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenView;

/**
 * A detail screen shown as a tile: a card with the screen's caption over its fields, sized to its
 * content, for a tile screen set or a field that hosts a tile.
 */
public class TileDetailScreen extends DetailScreen implements DetailScreenView {
    public TileDetailScreen(BaseScreenSetActivity<?> activity, DetailScreenModelController model) {
        super(activity, model, R.layout.tile_detail_screen);
    }
}
