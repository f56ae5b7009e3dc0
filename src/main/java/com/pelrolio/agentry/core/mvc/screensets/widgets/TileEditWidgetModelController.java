package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenView;

/**
 * Contract for a widget that hosts a detail screen tile with its own transaction.
 * finishTransaction and cancelTransaction report success as true. consumeTileScreenChange reports
 * each change once only.
 */
public interface TileEditWidgetModelController extends WidgetModelController {
	
	/**
	 * Determine whether this Screen representing the tile is active.
	 * @return true if the tile is active, false otherwise
	 */
	public boolean isTransactionActive();
	
	/**
	 * When the screen is active and "finish" button is tapped, perform the desired
	 *  transactional action.
	 * @return - true if completed successfully else false
	 */
	public boolean finishTransaction();
	
	/**
	 * When the screen is active and "cancel" button is tapped, perform the desired
	 *  transactional action.
	 * @return - true if completed successfully else false
	 */
	public boolean cancelTransaction();

	/**
	 * Whether or not the OK and Cancel buttons should be displayed
	 *  for the tile.
	 * @return true if they should be hidden, false to leave them visible
	 */
 	public boolean hideOKCancelButtons();

	/**
	 * @return the label to be used for the finishTransaction button
	 */
	public String finishButtonText();
	
	/**
	 * @return the label to be used for the cancelTransaction button
	 */
	@Override
	public String cancelButtonText();
	
	/**
	 * Create and return a detail screen tile for displaying
	 * within a widget tile screen
	 * @return
	 */
	public DetailScreenView createTile();

	/**
	 * Whether the detail screen of the last tile screen changed; the change
	 * is consumed by this call.
	 * @return true if the the detail screen changed. false if it did not.
	 */	
	public boolean consumeTileScreenChange();
}
