/*
 * The date passed names the day whose rows are hidden or shown again.
 */
package com.sap.maf.uicontrols.calendar.listview;

import java.util.Date;

/**
 * Told by a day header when the user collapses or expands its day.
 */
public interface IMAFCalendarListHeaderItemListener {

	void onHideDay(Date date);

	void onUnhideDay(Date date);
}
