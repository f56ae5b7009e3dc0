package com.sap.maf.uicontrols.calendar.util;

import android.content.Context;

import com.sap.maf.uicontrols.utils.ResourceIdResolver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class consists exclusively of static methods to provide common date
 * manipulation tasks like get the day floor (the earliest hour of the day), the
 * day ceil (the latest hour of day), get a date from a string, compare two
 * dates for the same day, string representations and other useful tasks
 */
public class MAFDateHelper {

	/** The formatter. */
	private static DateFormat formatter = new SimpleDateFormat(
			"yyyy.MM.dd 00:00.00");

	/**
	 * Gets the day floor (The earliest hour of the day, in the default time
	 * zone).
	 * 
	 * @param date
	 *            A date
	 * @return The given date with all the hours between that an including
	 *         midnight and now set to midnight.
	 */
	public static Date getDayBoundaryFloor(Date date) {
		return getDayBoundaryFloor(date, TimeZone.getDefault());
	}

	/**
	 * Gets the day floor (The earliest hour of the day, in the specified time
	 * zone).
	 * 
	 * @param date
	 *            A date
	 * @param zone
	 *            Time zone
	 * @return The given date with all the hours between that an including
	 *         midnight and now set to midnight.
	 */
	public static Date getDayBoundaryFloor(Date date, TimeZone zone) {
		// The formatter is shared by all callers and setTimeZone changes it, so setting the zone,
		// formatting and parsing must happen under one lock. Otherwise another thread's zone could
		// be used between the steps.
		synchronized (formatter) {
			formatter.setTimeZone(zone);
			// The digits in the pattern are literal text. For 15:30 on 2011.01.01 this writes
			// "2011.01.01 00:00.00", and parsing reads back only year, month and day, which gives
			// midnight of that day in the given zone.
			String strDay = formatter.format(date);
			Date rdate = null;
			try {
				rdate = formatter.parse(strDay);
			} catch (ParseException e) {
				// The string was just produced by the same formatter, so parsing it is not
				// expected to fail. Any failure is rethrown unchecked.
				throw new UnsupportedOperationException(
						"could not clamp supplied date to day boundary floor",
						e);
			}
			return rdate;
		}
	}

	/**
	 * Gets the day ceil (the latest hour of the day, in the default time zone)
	 * 
	 * @param date
	 *            A date
	 * @return A date set to 23:59:59 on that day in the default time zone
	 */
	public static Date getDayBoundaryCeil(Date date) {
		return getDayBoundaryCeil(date, TimeZone.getDefault());
	}

	/**
	 * Gets the day ceil (the latest hour of the day, in the specified time
	 * zone)
	 * 
	 * @param date
	 *            A date
	 * @param zone
	 *            Time zone
	 * @return A date set to 23:59:59 on that day in the specified time zone
	 */
	public static Date getDayBoundaryCeil(Date date, TimeZone zone) {
		// The last millisecond of the date's own day in the zone, so every instant of that day
		// lies at or before it.
		Calendar cal = Calendar.getInstance(zone);
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTime();
	}

	/**
	 * Checks if the two dates represent the same day in the default time zone.
	 * 
	 * @param date1
	 *            A date
	 * @param date2
	 *            A date
	 * @return true if same day, otherwise false.
	 */
	public static boolean isDayEqual(Date date1, Date date2) {
		// Both dates are cut to midnight in the default zone, so any two instants within the same
		// local day compare equal.
		return (getDayBoundaryFloor(date1)).equals(getDayBoundaryFloor(date2));
	}

	/**
	 * Checks if the two dates represent the same day in the specified time
	 * zone.
	 * 
	 * @param date1
	 *            A date
	 * @param date2
	 *            A date
	 * @param zone
	 *            Time zone
	 * @return true, if they represent the same day.
	 */
	public static boolean isDayEqual(Date date1, Date date2, TimeZone zone) {
		return (getDayBoundaryFloor(date1, zone))
				.equals(getDayBoundaryFloor(date2, zone));
	}

	/**
	 * Gets the day id string representing the day the date represents.
	 * <p>
	 * E.g. 2011.01.01
	 * </p>
	 * 
	 * @param date
	 *            A date
	 * @return day id string
	 */
	public static String getDayIDString(Date date) {
		return getDayIDString(date, TimeZone.getDefault());
	}

	/**
	 * Gets the day id string representing the day the date represents, adjusted
	 * according to the specified time zone.
	 * <p>
	 * E.g. 2011.01.01
	 * </p>
	 * 
	 * @param date
	 *            A date
	 * @param zone
	 *            Time zone
	 * @return day id string
	 */
	public static String getDayIDString(Date date, TimeZone zone) {
		DateFormat formatterStr = new SimpleDateFormat("yyyy.MM.dd");
		formatterStr.setTimeZone(zone);
		return formatterStr.format(date);
	}

	/**
	 * Gets the date corresponding to the input string.
	 * <p>
	 * The string must be of the form: dd.MM.yyyy HH:mm.ss
	 * 
	 * @param inputDate
	 *            A date represented as a string. It must be of the form
	 *            dd.MM.yyyy HH:mm.ss
	 * @return A date object corresponding to the date string
	 */
	public static Date createDateFromString(String inputDate) {
		// The default pattern is day-first, so "01.02.2011 10:30.00" is 1 February, parsed in the
		// default time zone.
		return createDateFromString(inputDate, "dd.MM.yyyy HH:mm.ss");
	}

	/**
	 * Gets the date corresponding to the input string, using the specified
	 * format.
	 * 
	 * @param inputDate
	 *            A date represented as a string.
	 * 
	 * @param format
	 *            The format of the date string. It is a pattern string.
	 * @return A date object corresponding to the date string
	 */
	public static Date createDateFromString(String inputDate, String format) {
		DateFormat formatterDate = new SimpleDateFormat(format);
		Date rDate = null;
		try {
			// A string that cannot be parsed is rethrown as an unchecked exception that carries
			// the input and the pattern.
			rDate = formatterDate.parse(inputDate);
		} catch (ParseException e) {
			throw new UnsupportedOperationException(
					"Could not parse date string '" + inputDate
							+ "' using the format " + format, e);
		}
		return rDate;
	}

	public static String getListViewHeaderDayLabel(Date date, Context context) {
		CharSequence label = android.text.format.DateFormat.format("EEE", date);
		return label.toString().toUpperCase(Locale.getDefault());
	}

	public static String getListViewHeaderDateLabel(Date date, Context context) {
		return android.text.format.DateFormat.getMediumDateFormat(context)
				.format(date).toUpperCase(Locale.getDefault());
	}

	public static String getListViewCellHourLabel(Date date, Context context) {
		return android.text.format.DateFormat.getTimeFormat(context).format(
				date);
	}

	public static String getMonthViewMonthLabel(int year, int month,
			Context context) {
		Calendar cal = Calendar.getInstance();
		// The day is set to 1 before the month and year. Otherwise, on the 29th to 31st, a shorter
		// target month would roll into the next one when the fields are recomputed. month is
		// 0-based, as in Calendar.MONTH.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 5);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);

		CharSequence formattedDate = android.text.format.DateFormat.format(
				"MMMM yyyy", cal.getTime());
		return formattedDate.toString().toUpperCase(Locale.getDefault());
	}

	public static String getHourLabel(Date date, int hours,
			Context pContext) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Hours outside 0..23 roll into a neighbouring day because Calendar is lenient by default.
		// The label shows only the time.
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);

		CharSequence time = android.text.format.DateFormat
				.getTimeFormat(pContext).format(cal.getTime());

		return time.toString();
	}

	public static String getShortHourLabel(Date date, int hours,
			Context pContext) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);

		// Unlike getHourLabel, this pattern ignores the device's 24-hour setting and always gives
		// a 12-hour label: hours 13 gives "1 PM" in an English locale.
		SimpleDateFormat df = new SimpleDateFormat("h a");
		CharSequence time = df.format(cal.getTime());

		return time.toString();
	}

	public static String getWeekDayLabel(Date date, Context context) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		CharSequence day = android.text.format.DateFormat.format("E",
				cal.getTime());

		return day.toString().toUpperCase(Locale.getDefault());
	}

	public static String getWeekDayLongLabel(Date date, Context context) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		CharSequence day = android.text.format.DateFormat.format("EEEE",
				cal.getTime());

		return day.toString().toUpperCase(Locale.getDefault());
	}

	public static String getDateLabel(Date date, Context pContext) {
		return String.format("%s %s", android.text.format.DateFormat
				.getMediumDateFormat(pContext).format(date),
				android.text.format.DateFormat.getTimeFormat(pContext).format(
						date));
	}

	public static String getDayLabel(Date date, Context pContext) {
		return String.format("%s", android.text.format.DateFormat
				.getMediumDateFormat(pContext).format(date));
	}

	public static String getDayLabelWithWeek(final Date date, Context pContext) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The week number follows the default locale's rules for the first day of the week and the
		// minimal days in the first week.
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		String day = android.text.format.DateFormat.format("MMMM dd, EEEE yyyy",
				date).toString();
		return pContext
				.getResources()
				.getString(
						ResourceIdResolver
								.getResourceId(
										pContext,
										ResourceIdResolver.ResourceGroupEnum.string,
										"maf_month_view_calendar_week"))
				+ " " + week + ", " + day;
	}
}
