/*
 * Both callbacks pass the appointment itself, not its view, so listeners need no view classes.
 */
package com.sap.maf.uicontrols.calendar.model;

/**
 * Told when the user taps or long-presses an appointment in a calendar control.
 */
public interface IMAFAppointmentSelectionListener {

	void onAppointmentSelected(IMAFAppointment appointment);

	void onAppointmentLongPressed(IMAFAppointment appointment);
}
