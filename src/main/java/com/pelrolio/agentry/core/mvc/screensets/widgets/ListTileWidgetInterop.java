/*
 * Forwards a list tile widget's capability checks, actions and tile construction to native core
 * code. Each public method follows one sequence: begin a native call, check that the native object
 * is still valid, pass the native reference and any row to a private native method, and end the
 * call in a finally block. When the object is invalid, capability checks return false, enable-type
 * queries return ActionNoOperation, executions return Action_Error, tile factories return null,
 * the hint text is empty and void methods do nothing. Row arguments are public ints, but most
 * native row parameters are declared long.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenView;

/**
 * The ListTileWidgetInterop class provides widget integration with the Agentry core. <br />
 * 
 */
public class ListTileWidgetInterop extends ListWidgetInterop implements ListTileWidgetModelController {

	/**
	 * Accepts only ListWidgetView subclasses and hands both arguments unchanged to
	 * ListWidgetInterop.
	 */
	ListTileWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends ListWidgetView> WidgetViewClass) {
		super(ScreenInterop, WidgetViewClass);
	}

	@Override
	public boolean hasAddAction() {
		// The finally block runs on the invalid-object early return, on the normal return and on
		// any exception, so every beginNativeMethodCall in this class is paired with exactly one
		// endNativeMethodCall.
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			// The public name hasAddAction forwards to the native supportsAddAction; public and
			// native names also differ for the edit, single-click and inline-tile checks below, so
			// trace into core code by the native name.
			return supportsAddAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native boolean supportsAddAction(long reference);
	
	@Override
	public ActionEnableType getAddActionEnableType() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// ActionNoOperation is the fallback for all three enable-type queries, so an
				// invalid widget reports its add, edit and single-click actions as no operation
				// rather than throwing.
				return ActionEnableType.ActionNoOperation;
			}
			return addActionEnabled(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionEnableType addActionEnabled(long reference);

	@Override
	public ActionResult executeAddAction() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// Action_Error is what every execute method here returns for an invalid native
				// object, so a caller sees an error result instead of a silent success.
				return ActionResult.Action_Error;
			}
			return executeAddAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionResult executeAddAction(long reference);
	
	@Override
	public boolean hasEditAction() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			return supportsEditAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native boolean supportsEditAction(long reference);
	
	@Override
	public ActionEnableType getEditActionEnableType(int row) {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return ActionEnableType.ActionNoOperation;
			}
			// The int row is widened to long for the native call; every int converts without loss,
			// so row 7 arrives as 7L.
			return editActionEnabled(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionEnableType editActionEnabled(long row, long reference);

	@Override
	public ActionResult executeEditAction() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return ActionResult.Action_Error;
			}
			// Only the native reference is forwarded; this call carries no row of its own.
			return executeEditAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionResult executeEditAction(long reference);

	@Override
	public ActionEnableType getSingleClickActionEnableType(int row) {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return ActionEnableType.ActionNoOperation;
			}
			return singleClickActionEnabled(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionEnableType singleClickActionEnabled(long row, long reference);
	
	@Override
	public ActionResult executeSingleClickAction() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return ActionResult.Action_Error;
			}
			return executeSingleClickAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionResult executeSingleClickAction(long reference);
	
	@Override
	public boolean hasSingleClickAction() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			// The answer comes from the native singleClickActionSet, a separate call from the
			// per-row enable type returned by getSingleClickActionEnableType, so a caller may need
			// both.
			return singleClickActionSet(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native boolean singleClickActionSet(long reference);
	
	/**
	 * This method is responsible for creating the tile for use in the list screen.
	 * @param row The row of the tile to create.
	 * @return The tile.
	 */
	@Override
	public ListTileDetailScreenView createDisplayTile(int row) {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// Null signals an invalid native object, so callers of each tile factory in this
				// class need to check for null before using the returned view.
				return null;
			}
			// Display, selected and search tiles each come from their own native factory, with the
			// same row number passed to choose the item.
			return createDisplayTile(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ListTileDetailScreenView createDisplayTile(long row, long reference);
	
	/**
	 * This method is responsible for creating the tile for use in the selected screen.
	 * @param row The row of the tile to create.
	 * @return The tile.
	 */
	@Override
	public ListTileDetailScreenView createSelectedTile(int row) {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return null;
			}
			return createSelectedTile(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ListTileDetailScreenView createSelectedTile(long row, long reference);

	/**
	 * This method is responsible for creating the tile for use in the search screen.
	 * @param row The row of the tile to create.
	 * @return The tile.
	 */
	@Override
	public ListTileDetailScreenView createSearchTile(int row) {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return null;
			}
			return createSearchTile(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ListTileDetailScreenView createSearchTile(long row, long reference);
	
	/**
	 * Empties the tile cache.
	 */
	@Override
	public void dropAllNonTransactionTiles() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return;
			}
			// When the native object is invalid, the early return skips this native call, so no
			// tiles are dropped.
			dropAllNonTransactionTiles(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native void dropAllNonTransactionTiles(long reference);

	/**
	 * Creates the tile used to add a new item.
	 * @return The tile used to add a new item.
	 */
	@Override
	public ListTransactionTileDetailScreenView createAddTile() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// The add tile takes no row, unlike createEditTile below, which builds a
				// transaction tile for an existing row.
				return null;
			}
			return createAddTile(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ListTransactionTileDetailScreenView createAddTile(long reference);

	@Override
	public ListTransactionTileDetailScreenView createEditTile(int row) {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return null;
			}
			// As with the other row-based factories, the int row is widened to long before
			// reaching native code.
			return createEditTile(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ListTransactionTileDetailScreenView createEditTile(long row, long reference);

	@Override
	public boolean hasInlineAddTile() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			// hasInlineAddTile and hasInlineEditTile forward to natives named supportsInline…,
			// while inlineAddEnabled and inlineEditEnabled forward to natives of their own names;
			// all four fall back to false.
			return supportsInlineAddTile(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native boolean supportsInlineAddTile(long reference);

	@Override
	public ActionResult executeInlineAddTileAsAction() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return ActionResult.Action_Error;
			}
			// Validity is checked before any native work, so an invalid object yields Action_Error
			// without the inline add tile being run.
			return executeInlineAddTileAsAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionResult executeInlineAddTileAsAction(long reference);

	@Override
	public boolean hasInlineEditTile() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			return supportsInlineEditTile(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native boolean supportsInlineEditTile(long reference);

	@Override
	public ActionResult executeInlineEditTileAsAction() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return ActionResult.Action_Error;
			}
			return executeInlineEditTileAsAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ActionResult executeInlineEditTileAsAction(long reference);

	@Override
	public boolean inlineAddEnabled() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			return inlineAddEnabled(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native boolean inlineAddEnabled(long reference);
	
	@Override
	public boolean inlineEditEnabled() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			return inlineEditEnabled(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native boolean inlineEditEnabled(long reference);

	@Override
	public void selectPropertyFromSearchResults(int row) {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return;
			}
			// This is the one row-taking native in the class declared with int, so the row is
			// passed without widening.
			selectPropertyFromSearchResults(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native void selectPropertyFromSearchResults(int row, long reference);

	/**
	 * Gets the search field hint text.
	 * @return The search field hint text.
	 */
	@Override
	public String getSearchFieldHintText() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return "";
			}
			// An empty string is the fallback for an invalid object, the same fallback
			// ListSearchWidgetInterop uses for its hint text.
			return getSearchFieldHintText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native String getSearchFieldHintText(long reference);
}
