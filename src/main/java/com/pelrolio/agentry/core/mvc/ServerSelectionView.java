package com.pelrolio.agentry.core.mvc;

/**
 * The UI of the server selection dialog.
 */
public interface ServerSelectionView extends View
{
}
