package com.pelrolio.agentry.core.mvc.screensets;

/**
 * Adds inline tile transaction finish and cancel to list tile detail screens.
 */
public interface ListTransactionTileDetailScreenModelController extends ListTileDetailScreenModelController
{
    /**
     * Compose our inline tile transaction.
     */
    boolean finishInlineTransaction();

    /**
     * The user has cancelled/aborted their inline editing of a tile.
     */
    void cancelInlineTransaction();
}
