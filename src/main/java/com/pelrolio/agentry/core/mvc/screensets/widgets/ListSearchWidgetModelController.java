/*
 * Adds to a filter list the search field's width per column, its initial value, its hint text, and
 * whether the search dialog accepts alternate input.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a filter list that also has a search field.
 */
public interface ListSearchWidgetModelController extends ListFilterWidgetModelController
{
	/**
	 * @return the width of the search field for the column, in characters
	 */
	int getFieldWidthInCharsForColumn(int column);

	/**
	 * @return the initial value of the search field
	 */
	String evaluateInitialValueRule();

	String getSearchFieldHintText();

	boolean getSearchDialogSupportsAlternateInput();
}
