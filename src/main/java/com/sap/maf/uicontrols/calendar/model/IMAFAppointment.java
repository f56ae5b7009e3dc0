/*
 * A bean contract of paired getters and setters that the controls read to place and draw
 * appointments; the day and week views use the start and end dates to clip and position blocks.
 * The Boolean setters take boxed values while the getters return primitives.
 */
package com.sap.maf.uicontrols.calendar.model;

import java.util.Date;

/**
 * An appointment the calendar controls show: its time span, texts, calendar and flags.
 */
public interface IMAFAppointment {

	Date getStartDate();

	void setStartDate(Date date);

	Date getEndDate();

	void setEndDate(Date date);

	String getTitle();

	void setTitle(String title);

	String getLocation();

	void setLocation(String location);

	String getNotes();

	void setNotes(String notes);

	/**
	 * @return the calendar the appointment belongs to; the controls take its colours and name
	 */
	IMAFCalendar getCalendar();

	void setCalendar(IMAFCalendar calendar);

	boolean getIsInvitation();

	void setIsInvitation(Boolean invitation);

	MAFAppointmentRepeatType getRepeatType();

	void setRepeatType(MAFAppointmentRepeatType repeatType);

	MAFAppointmentAlertType getAlertType();

	void setAlertType(MAFAppointmentAlertType alertType);

	boolean getIsAllDay();

	void setIsAllDay(Boolean isAllDay);
}
