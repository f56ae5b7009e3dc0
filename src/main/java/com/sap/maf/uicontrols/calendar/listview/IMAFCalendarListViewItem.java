/*
 * A single setter; an implementation draws its row from the appointment it was last given.
 */
package com.sap.maf.uicontrols.calendar.listview;

import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;

/**
 * An appointment row of the calendar list; the adapter hands it the appointment of its position.
 */
public interface IMAFCalendarListViewItem {

	void setAppointment(IMAFAppointment appointment);
}
