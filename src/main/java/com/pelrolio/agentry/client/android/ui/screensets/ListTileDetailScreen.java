package com.pelrolio.agentry.client.android.ui.screensets;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenView;

/**
 * The tile of a row of a list tile field: a tile detail screen that the core points at one row of
 * the list after another.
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
        return (ListTileDetailScreenModelController) _modelController;
    }

    /**
     * Shows the list's row at the given position: the core re-queries its list and moves the
     * tile's fields to that row.
     */
    public void retargetToRow(int row) {
        getModelController().retargetToRow(row);
        refresh();
    }
}
