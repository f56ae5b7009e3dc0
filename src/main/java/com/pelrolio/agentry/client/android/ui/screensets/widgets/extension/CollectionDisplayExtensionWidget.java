/*
 * Connects a list model controller to an extension adapter created by reflection. It serves both
 * as the adapter's collection model and as the list view that receives row notifications. Added,
 * removed and changed rows reach the adapter as a row index only. Reads of rows and selection go
 * to the controller, with indexes checked against the current display row count. update calls the
 * superclass update and then reports the selected row, while header, sort and filter notifications
 * are dropped.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.CollectionDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.CollectionDisplayModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.JavaBusinessObjectProperty;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetView;

public class CollectionDisplayExtensionWidget extends ExtensionWidget<ListWidgetModelController, CollectionDisplayAdapter> implements CollectionDisplayModel, ListWidgetView 
{
	private final static String TAG = "AgentryAndroidClient.CollectionDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	public CollectionDisplayExtensionWidget(ListWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public void itemAdded(int row, int oldSize, int newSize, boolean isFiltering) 
	{
		// Only the row index is passed on. The old and new sizes and the filtering flag are
		// discarded, and the same holds for itemRemoved and itemChanged.
		_extensionObject.itemAdded(row);
	}

	@Override
	public void itemRemoved(int row, int oldSize, int newSize, boolean isFiltering) 
	{
		_extensionObject.itemRemoved(row);
	}

	@Override
	public void itemChanged(int row, int oldSize, int newSize) 
	{
		_extensionObject.itemChanged(row);
	}

	@Override
	public int getDisplayRowCount() 
	{
		return _modelController.getDisplayRowCount();
	}

	@Override
	public JavaBusinessObjectProperty getDisplayedItemAt(int row) 
	{
		// Valid rows are 0 to count-1. With 3 displayed rows, row 3 or -1 throws before the
		// controller is asked.
		if (row < 0 || row >= this.getDisplayRowCount())
			throw new IndexOutOfBoundsException("row was out of bounds");
		
		return _modelController.getDisplayedObjectAt(row);
	}

	@Override
	public JavaBusinessObjectProperty getCollection() 
	{
		return _modelController.getCollection();
	}

	@Override
	public int getSelectedRow() 
	{
		return _modelController.getSelectedPosition();
	}

	@Override
	public ProcessInputReturn selectRow(int row) 
	{
		// Unlike getDisplayedItemAt, -1 passes the check and goes to the controller. With 3 rows
		// the accepted range is -1 to 2.
		if (row < -1 || row >= this.getDisplayRowCount())
			throw new IndexOutOfBoundsException("row was out of bounds");
		
		return _modelController.processInput(row);
	}

	@Override
	public void allItemsChanged() 
	{
		_extensionObject.allItemsChanged();
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				// If this cast fails, ClassCastException is not caught. The other failures log and
				// return false, leaving the adapter unset.
				_extensionObject = (CollectionDisplayAdapter) clazz.newInstance();
			} catch (InstantiationException ex) {
				LOGGER.e(TAG, "Instance cannot be created", ex);
				return false;
			} catch (IllegalAccessException ex) {
				LOGGER.e(TAG, "Default constructor is not visible", ex);
				return false;
			}
		} catch (ClassNotFoundException ex) {
			LOGGER.e(TAG, "Extension class cannot be found", ex);
			return false;
		}
		
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// The superclass update runs first. Then the adapter hears the current selection from
		// getSelectedRow, whether or not it changed.
		super.update();
		_extensionObject.itemSelected(getSelectedRow());
	}

	/**
	 * The list view's header, sort and filter callbacks are deliberately not forwarded. The
	 * adapter is told only about item additions, removals, changes, full refreshes and selection.
	 */
	@Override
	public void headerChanged() {
		// Do nothing in this case
		
	}

	@Override
	public void itemsSortChanged(int propertyColIdx, boolean sortAscending) {
		// Do nothing in this case
	}

	@Override
	public void filteredStateChanged(boolean isFiltered, boolean wasFiltering) {
		// Do nothing in this case
		
	}
	
}
