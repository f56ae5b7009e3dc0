/*
 * Sorts by a column and reports back the current sort column position and the direction.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a list view sorted by column.
 */
public interface ListViewWidgetModelController extends ListWidgetModelController
{
	/**
	 * Sorts the list by the column at the given position.
	 */
	void sortList(int column);

	int currentSortColumnPosition();

	boolean isAscending();
}
