/*
 * Lets the view fill a drop-down with filter types, indexed from 0 to getNumberOfFilterTypes()
 * minus 1. It can read and set the chosen type, apply a filter string, and map displayed rows to
 * positions in the original data.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a list with a selectable filter type and a filter string. Filter types are
 * numbered from 0.
 */
public interface ListFilterWidgetModelController extends ListWidgetModelController
{
	/**
	 * @return how many filter types the drop down offers
	 */
	int getNumberOfFilterTypes();

	/**
	 * @return the name shown for the given filter type
	 */
	String getDisplayNameForFilterType(int filterType);

	int getFilterType();

	void setFilterType(int filterType);

	/**
	 * Applies the filter string written in the edit control.
	 */
	void applyFilter(String filterString);

	/**
	 * Map between displayed rows and positions in the original data source.
	 */
	int getPositionForDisplayRow(int row);

	/**
	 * Works in the other direction from getPositionForDisplayRow, from a position in the original
	 * data to a displayed row.
	 */
	int getDisplayRowForPosition(int positionInOriginalDataSet);
}
