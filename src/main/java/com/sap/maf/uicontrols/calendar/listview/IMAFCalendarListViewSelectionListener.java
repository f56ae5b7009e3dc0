package com.sap.maf.uicontrols.calendar.listview;

import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentSelectionListener;

/**
 * Told when the user taps (onAppointmentSelected) or long-presses (onAppointmentLongPressed) an
 * appointment row of the calendar list.
 */
public interface IMAFCalendarListViewSelectionListener extends IMAFAppointmentSelectionListener {
}
