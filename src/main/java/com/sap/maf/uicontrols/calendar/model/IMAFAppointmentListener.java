package com.sap.maf.uicontrols.calendar.model;

import java.util.Date;

/**
 * Told when the user long-presses a free time in the day or week view to create an appointment
 * there.
 */
public interface IMAFAppointmentListener {

	/**
	 * @param startDate the pressed time, rounded down to a quarter hour
	 * @param endDate one hour later, but at most the end of that day
	 */
	void onCreateAppointment(Date startDate, Date endDate);
}
