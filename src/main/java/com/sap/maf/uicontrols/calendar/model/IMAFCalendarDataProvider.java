package com.sap.maf.uicontrols.calendar.model;

import java.util.Date;
import java.util.List;

/**
 * Supplies the appointments the calendar controls show.
 */
public interface IMAFCalendarDataProvider {

	/**
	 * @return the appointments that take place between startDate and endDate, never null
	 */
	List<IMAFAppointment> getAppointments(Date startDate, Date endDate);
}
