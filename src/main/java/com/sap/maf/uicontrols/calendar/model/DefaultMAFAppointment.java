/*
 * Holds an appointment's calendar, start and end dates, title, location and notes with plain
 * getters and setters. The invitation, all-day, repeat and alert accessors return fixed values
 * (false or null) and their setters store nothing, so those fields, though filled by the copy
 * constructor, are never read back here. The copy constructor takes fresh Date objects for start
 * and end so later changes to the source's dates do not reach the copy, while the calendar and
 * strings are shared.
 */
package com.sap.maf.uicontrols.calendar.model;

import java.util.Date;

/**
 * A base calendar appointment class. Can be used as a base class for calendar adapter.
 */

public class DefaultMAFAppointment implements IMAFAppointment {

	protected IMAFCalendar calendar;
	protected Date startDate , endDate;
	protected String title;
	protected String location;
	protected String notes;
	protected boolean isInvitation;
	protected boolean isAllDay;
	protected MAFAppointmentRepeatType repeatType;
	protected MAFAppointmentAlertType alertType;
	
	
	/**
	 * Notes stay null and the flag fields false until set.
	 */
	public DefaultMAFAppointment(IMAFCalendar calendar, Date startDate, Date endDate, 
			String title, String location)
	{
		this.calendar = calendar;
		this.startDate = startDate;
		this.endDate = endDate;
		this.title = title;
		this.location = location;
	}
	
	/**
	 * Throws a NullPointerException if the source's start or end date is null, because getTime is
	 * called on both.
	 */
	public DefaultMAFAppointment(IMAFAppointment app)
	{
		this.calendar = app.getCalendar();
		this.startDate = new Date(app.getStartDate().getTime());
		this.endDate = new Date(app.getEndDate().getTime());
		this.title = app.getTitle();
		this.location = app.getLocation();
		this.notes = app.getNotes();
		
		this.isInvitation = app.getIsInvitation();
		this.isAllDay = app.getIsAllDay();
		this.repeatType = app.getRepeatType();
		this.alertType = app.getAlertType();
	}
	
	@Override
	public Date getStartDate()
	{
		return startDate;
	}

	@Override
	public void setStartDate(Date date) {
		// Stores the given Date itself, not a copy, so later changes to it by the caller show
		// here.
		this.startDate = date;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(Date date) {
		this.endDate = date;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getLocation() {
		return location;
	}

	@Override
	public void setLocation(String location) {
		this.location = location;
	}

	@Override
	public String getNotes() {
		return notes;
	}

	@Override
	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Override
	public IMAFCalendar getCalendar() {
		return calendar;
	}

	@Override
	public void setCalendar(IMAFCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public boolean getIsInvitation() {
		return false;
	}

	@Override
	public void setIsInvitation(Boolean invitation) {
	}

	@Override
	public MAFAppointmentRepeatType getRepeatType(){
		return null;
	}

	@Override
	public void setRepeatType(MAFAppointmentRepeatType repeatType) {
	}

	@Override
	public MAFAppointmentAlertType getAlertType(){
		return null;
	}

	@Override
	public void setAlertType(MAFAppointmentAlertType alertType) {
	}
	
	@Override
	public boolean getIsAllDay(){
		return false;
	}
	
	@Override
	public void setIsAllDay(Boolean isAllDay) {
	}

}
