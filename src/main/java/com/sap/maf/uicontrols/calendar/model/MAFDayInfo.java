package com.sap.maf.uicontrols.calendar.model;

import java.util.Calendar;
import java.util.Date;

/**
 * MAFDayInfo represents basic information about a single day: year, month, day of month, and day of week. it is useful for the calendar controls
 */

public final class MAFDayInfo 
{
	
	/**
	 * Values are not checked. month is zero-based as in Calendar.MONTH, and dayOfWeek uses the
	 * Calendar constants.
	 */
	public static MAFDayInfo create(int year, int month, int dayOfMonth, int dayOfWeek)
	{
		MAFDayInfo di = new MAFDayInfo();
		di.year = year;
		di.month = month;
		di.dayOfMonth = dayOfMonth;
		di.dayOfWeek = dayOfWeek;
		return di;
	}
	
	public static MAFDayInfo create(Date date)
	{
		MAFDayInfo di = new MAFDayInfo();
		// The fields are read in the default time zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		di.year = cal.get(Calendar.YEAR);
		di.month = cal.get(Calendar.MONTH);
		di.dayOfMonth = 	cal.get(Calendar.DAY_OF_MONTH);
		di.dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		return di;
	}

	/**
	 * Year of the day.
	 */
	public int year;
	/**
	 * Month of the day.
	 */
	public int month;
	/**
	 * Day of month of the day.
	 */
	public int dayOfMonth;
	/**
	 * Day of week of the day.
	 */
	public int dayOfWeek;
	
	/**
	 * Returns a Java Date object that corresponds to the stored day.
	 * @return Java Date object that corresponds to the stored day. Time of the returned date will not be defined.
	 */
	public Date getTime()
	{
		// The time of day comes from the current moment.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		// dayOfWeek follows from the date, so it is not set: setting it last would make Calendar
		// resolve the day from the week instead.
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return cal.getTime();
	}
}
