/*
 * Appointment rows are asked for by appointment and day headers by day, so one provider can style
 * both kinds of row.
 */
package com.sap.maf.uicontrols.calendar.listview;

import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;

import java.util.Date;

/**
 * Makes the rows of the calendar list; returning null lets the list make its default row.
 */
public interface IMAFCalendarListViewProvider {

	MAFCalendarListCellView getCellItem(IMAFAppointment appointment);

	MAFCalendarListHeaderView getHeaderItem(Date day);
}
