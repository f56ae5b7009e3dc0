/*
 * Declares setters only, so each implementation keeps its day, collapsed flag and listener itself
 * and redraws from them when they change.
 */
package com.sap.maf.uicontrols.calendar.listview;

import java.util.Date;

/**
 * A day header of the calendar list; the adapter hands it its day, whether the day is collapsed,
 * and the listener to tell when the user collapses or expands it.
 */
public interface IMAFCalendarListHeaderItem {

	void setDay(Date day);

	void setHidden(boolean hidden);

	void setListener(IMAFCalendarListHeaderItemListener listener);
}
