/*
 * Change notices from a list's model side to the view that draws it. The model calls these as
 * rows, header, sort or filter change. Every method returns nothing, so the view can only react.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * View of a list widget. The model side calls these to report changes in the list's rows, header,
 * sort and filter state.
 */
public interface ListWidgetView extends WidgetView
{
	/**
	 * The header data of the list has changed.
	 */
	void headerChanged();

	/**
	 * The filtered state of the list has changed from lastState to currentState.
	 */
	void filteredStateChanged(boolean currentState, boolean lastState);

	/**
	 * Item notices address a cell by section, row and column, and pass the reload flag through as
	 * given.
	 */
	void itemAdded(int section, int row, int column, boolean reload);

	void itemRemoved(int section, int row, int column, boolean reload);

	void itemChanged(int section, int row, int column);

	/**
	 * The sort of the list has changed.
	 */
	void itemsSortChanged(int column, boolean ascending);

	/**
	 * Every row may have changed; the view should reload the whole list.
	 */
	void allItemsChanged();
}
