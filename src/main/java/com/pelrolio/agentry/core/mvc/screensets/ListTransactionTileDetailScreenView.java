package com.pelrolio.agentry.core.mvc.screensets;

/**
 * UI side of a list tile detail screen that edits a row inline through a transaction.
 */
public interface ListTransactionTileDetailScreenView extends ListTileDetailScreenView
{
}
