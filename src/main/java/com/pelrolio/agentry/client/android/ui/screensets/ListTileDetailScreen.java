/*
 * Gives the tile for a row of a list tile field a detail screen with the list tile model
 * controller, shown in the tile layout unless a subclass passes its own layout through the
 * protected constructor.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenView;

/**
 * The tile of a row of a list tile field, shown as a tile detail screen.
 */
public class ListTileDetailScreen extends DetailScreen implements ListTileDetailScreenView {
    public ListTileDetailScreen(BaseScreenSetActivity<?> activity, ListTileDetailScreenModelController model) {
        this(activity, model, R.layout.tile_detail_screen);
    }

    protected ListTileDetailScreen(BaseScreenSetActivity<?> activity, ListTileDetailScreenModelController model,
            int layoutResId) {
        super(activity, model, layoutResId);
    }

    @Override
    public ListTileDetailScreenModelController getModelController() {
        // Both constructors accept only a ListTileDetailScreenModelController and pass it to the
        // superclass, and the cast relies on that.
        return (ListTileDetailScreenModelController) _modelController;
    }
}
