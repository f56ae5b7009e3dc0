/*
 * Wires the tile's finish and cancel buttons to the two ways an inline edit ends. Finishing hides
 * the keyboard, processes the focused field's input and then asks the model controller, and it
 * removes the tile from its parent only when the controller returns true. Cancelling tells the
 * controller and always removes the tile. The layout passed to the superclass must contain both
 * button ids, because findViewById would otherwise return null here.
 */
package com.pelrolio.agentry.client.android.ui.screensets;

import android.view.View;
import android.view.ViewGroup;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenView;

/**
 * The tile in which a row of a list tile field is added or edited inline. Finish hands the input
 * to the core, which composes its transaction; the tile closes when the core accepts it and stays
 * with the user's input when it does not. Cancel drops the edit and closes the tile.
 */
public class ListTransactionTileDetailScreen extends ListTileDetailScreen implements ListTransactionTileDetailScreenView {
    public ListTransactionTileDetailScreen(BaseScreenSetActivity<?> activity, ListTransactionTileDetailScreenModelController model) {
        super(activity, model, R.layout.list_transaction_tile_detail_screen);

        _view.findViewById(R.id.tile_finish_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishInlineTransaction();
            }
        });
        _view.findViewById(R.id.tile_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelInlineTransaction();
            }
        });
    }

    @Override
    public ListTransactionTileDetailScreenModelController getModelController() {
        return (ListTransactionTileDetailScreenModelController) _modelController;
    }

    /**
     * @return true when the core composed the transaction and the tile closed
     */
    public boolean finishInlineTransaction() {
        dismissKeyboard();
        // The focused field's input is processed before the controller is asked, so the field
        // still being edited is handled before the core composes the transaction.
        processInputWithCurrentFocus();
        if (!getModelController().finishInlineTransaction()) {
            // On a rejected finish the tile stays attached with the user's input, so the user can
            // correct it and press finish again.
            return false;
        }
        close();
        return true;
    }

    public void cancelInlineTransaction() {
        dismissKeyboard();
        getModelController().cancelInlineTransaction();
        // Cancel closes the tile whatever the controller did with the cancel.
        close();
    }

    /**
     * Takes the tile out of the field that shows it.
     */
    private void close() {
        ViewGroup parent = (ViewGroup) _view.getParent();
        // The parent is null once the tile is detached, so a second close, such as finish followed
        // by cancel, does nothing.
        if (parent != null) {
            parent.removeView(_view);
        }
    }
}
