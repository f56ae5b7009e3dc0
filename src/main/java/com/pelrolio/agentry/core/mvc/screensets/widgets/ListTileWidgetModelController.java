package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenView;

/**
 * Controller contract for a tile list widget. Its create methods may return null, since the
 * interop implementation does so once its native object is no longer valid.
 */
public interface ListTileWidgetModelController extends ListWidgetModelController, ScanEnabledWidgetModelController {
	
	/**
	 * Whether the widget has an add action at all. getAddActionEnableType gives that action's
	 * enable state separately.
	 */
	public abstract boolean hasAddAction();
	/**
	 * Ask the widget if their should be an add button displayed or not.
	 * 
	 * @return The ActionEnableType that describes the action state.
	 */
	public abstract ActionEnableType getAddActionEnableType();
	
	/**
	 * Ask the widget to run the add code block.
	 * 
	 * @return The ActionResult that describes the possible outcomes.
	 */
	public abstract ActionResult executeAddAction();
	
	/**
	 * Whether the widget has an edit action at all. getEditActionEnableType gives that action's
	 * enable state for a row separately.
	 */
	public abstract boolean hasEditAction();
	/**
	 * Ask the widget if their should be an edit button displayed or not.
	 * 
	 * @param iRow The row that the action will be executed on.
	 * 
	 * @return The ActionEnableType that describes the action state.
	 */
	public abstract ActionEnableType getEditActionEnableType(int iRow);
	
	/**
	 * Ask the widget to run the edit code block.
	 * 
	 * @return The ActionResult that describes the possible outcomes.
	 */
	public abstract ActionResult executeEditAction();

	/**
	 * Ask the widget if their should be an single click displayed or not.
	 * 
	 * @param iRow The row that the action will be executed on.
	 * 
	 * @return The ActionEnableType that describes the action state.
	 */
	public abstract ActionEnableType getSingleClickActionEnableType(int iRow);
	
	/**
	 * Ask the widget to run the single click code block.
	 * 
	 * @return The ActionResult that describes the possible outcomes.
	 */
	public abstract ActionResult executeSingleClickAction();
	
	/**
	 * Asks the widget whether a single click action is set up for the controller.
	 * 
	 * @return Whether there is a single click action.
	 */
	public abstract boolean hasSingleClickAction();

	/**
	 * This method is responsible for creating the tile for use in the list screen.
	 * @param iRow The row of the tile to create.
	 * @return The tile.
	 */
	public abstract ListTileDetailScreenView createDisplayTile(int iRow);
	
	/**
	 * This method is responsible for creating the tile for use in the selected screen.
	 * @param iRow The row of the tile to create.
	 * @return The tile.
	 */
	public abstract ListTileDetailScreenView createSelectedTile(int iRow);

	/**
	 * This method is responsible for creating the tile for use in the search screen.
	 * @param iRow The row of the tile to create.
	 * @return The tile.
	 */
	public abstract ListTileDetailScreenView createSearchTile(int iRow);
	
	/**
	 * Empties the tile cache.
	 */
	public abstract void dropAllNonTransactionTiles();
	
	/**
	 * Creates the tile used to add a new item.
	 * @return The tile used to add a new item.
	 */
	public abstract ListTransactionTileDetailScreenView createAddTile();

	/**
	 * Creates the transaction tile used to edit the item at the given row. May return null.
	 */
	public abstract ListTransactionTileDetailScreenView createEditTile(int row);

	/**
	 * The inline add and edit methods come in has, execute and enabled forms, mirroring the add
	 * and edit actions above.
	 */
	public abstract boolean hasInlineAddTile();

	public abstract ActionResult executeInlineAddTileAsAction();

	public abstract boolean hasInlineEditTile();

	public abstract ActionResult executeInlineEditTileAsAction();

	public abstract boolean inlineAddEnabled();

	public abstract boolean inlineEditEnabled();

	/**
	 * Takes the given row from the search results. The row is passed as an int all the way to
	 * native code.
	 */
	public abstract void selectPropertyFromSearchResults(int row);

	/**
	 * Gets the search field hint text.
	 * @return The search field hint text.
	 */
	public abstract String getSearchFieldHintText();
}
