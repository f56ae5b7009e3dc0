package com.sap.maf.uicontrols.calendar.model;

import java.util.Date;

/**
 * Told when the day or week view moves to another day or week.
 */
public interface IMAFCalendarDateChangeListener {

	/**
	 * @param startDate the start of the first day now shown
	 * @param endDate the end of the last day now shown
	 */
	void onDateRangeChanged(Date startDate, Date endDate);
}
