/*
 * Extends the list contract with calendar queries: eventsFromDateRange turns a date range into
 * event indices, and the AtIndex methods read one event's title, start and end. The highlighted
 * range is set with one call and read back with two.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import java.util.GregorianCalendar;

/**
 * Model side of a calendar widget: a list whose rows are events with start and end times.
 */
public interface CalendarWidgetModelController extends ListWidgetModelController
{
	/**
	 * @return the indices of all events within the date/time range
	 */
	int[] eventsFromDateRange(GregorianCalendar start, GregorianCalendar end, boolean inclusive);

	String titleForEventAtIndex(int index);

	GregorianCalendar startForEventAtIndex(int index);

	GregorianCalendar endForEventAtIndex(int index);

	/**
	 * Changes the highlighted time/date range.
	 */
	void setHighlightedTimeAndDateRange(GregorianCalendar start, GregorianCalendar end);

	GregorianCalendar getHighlightedRangeStart();

	GregorianCalendar getHighlightedRangeEnd();

	/**
	 * @return the text for the Go To Today button
	 */
	String gotoTodayButtonText();
}
