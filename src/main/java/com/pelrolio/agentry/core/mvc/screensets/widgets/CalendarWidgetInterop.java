package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * CalendarWidget JNI implementation helper
 */
public class CalendarWidgetInterop extends ListWidgetInterop implements CalendarWidgetModelController {

	CalendarWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends ListWidgetView> viewClass) {
		super(detailScreen, viewClass);
	}

	/**
	 * Returns an array of indices for all events within the specified date/time range.
	 * @param start		Start of the date/time range
	 * @param end		End of the date/time range
	 * @param inclusive	Indicates if the range is inclusive of the start/end times.
	 */

	@Override
	public int[] eventsFromDateRange(GregorianCalendar start, GregorianCalendar end, boolean inclusive) {
		// An empty array, not null, when the native object is invalid.
		int[] result = new int[0];
		try {
			beginNativeMethodCall();
			// start and end are read only after this check, so null arguments throw only when the
			// native object is valid.
			if (!isNativeObjectValid()){
				return result;
			}

			// Calendar months are 0-based; the native side expects 1-based months
			result = eventsFromDateRange(
					start.get(Calendar.YEAR),
					start.get(Calendar.MONTH) + 1,
					start.get(Calendar.DAY_OF_MONTH),
					start.get(Calendar.HOUR_OF_DAY),
					start.get(Calendar.MINUTE),
					start.get(Calendar.SECOND),
					end.get(Calendar.YEAR),
					end.get(Calendar.MONTH) + 1,
					end.get(Calendar.DAY_OF_MONTH),
					end.get(Calendar.HOUR_OF_DAY),
					end.get(Calendar.MINUTE),
					end.get(Calendar.SECOND),
					inclusive,
					this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**
	 * Obtains the title for a particular event
	 * @param index		index of the event
	 */
	@Override
	public String titleForEventAtIndex(int index) {
		String result = "";
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			// index is not range-checked on the Java side.
			result = titleForEventAtIndex(index,  this.getNativeObjectReference());

		}
		finally{
			endNativeMethodCall();
		}

		return result;


	}

	/**
	 * Retrieves the start time/date for a particular event
	 * @param index		index of the event
	 */
	@Override
	public GregorianCalendar startForEventAtIndex(int index) {
		// new GregorianCalendar() holds the current date and time, so an invalid native object
		// yields "now" rather than a recognisable empty value.
		GregorianCalendar result = new GregorianCalendar();
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = startForEventAtIndex(index,  this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return result;


	}

	/**
	 * Retrieves the end time/date for a particular event
	 * @param index		index of the event
	 */
	@Override
	public GregorianCalendar endForEventAtIndex(int index) {
		GregorianCalendar result = new GregorianCalendar();
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = endForEventAtIndex(index,  this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**
	 * Changes the highlighted time/date range.
	 * @param start		Start of the date/time range
	 * @param end		End of the date/time range
	 */
	@Override
	public void setHighlightedTimeAndDateRange(GregorianCalendar start, GregorianCalendar end) {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return;
			}

			// The month is 1-based here as well: Calendar.MONTH 2 (March) is sent as 3.
			// HOUR_OF_DAY is the 24-hour value, so 2 pm is sent as 14. Milliseconds are not
			// passed, giving one-second resolution.
			setHighlightedTimeAndDateRange(
					start.get(Calendar.YEAR),
					start.get(Calendar.MONTH) + 1,
					start.get(Calendar.DAY_OF_MONTH),
					start.get(Calendar.HOUR_OF_DAY),
					start.get(Calendar.MINUTE),
					start.get(Calendar.SECOND),
					end.get(Calendar.YEAR),
					end.get(Calendar.MONTH) + 1,
					end.get(Calendar.DAY_OF_MONTH),
					end.get(Calendar.HOUR_OF_DAY),
					end.get(Calendar.MINUTE),
					end.get(Calendar.SECOND),
					this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

	}

	/**
	 * Provides the text the CalendarWidget should place on the Go To Today button.
	 */
	@Override
	public String gotoTodayButtonText() {
		String result = "";
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = gotoTodayButtonText(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**
	 * Retrieves the start time/date of the highlighted calendar date/range. */
	@Override
	public GregorianCalendar getHighlightedRangeStart() {
		// As with the event times, the fallback is the current date and time.
		GregorianCalendar result = new GregorianCalendar();
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = getHighlightedRangeStart(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	@Override
	public GregorianCalendar getHighlightedRangeEnd() {
		GregorianCalendar result = new GregorianCalendar();
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = getHighlightedRangeEnd(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**
	 * Parameter order must stay in step with the native implementation: six start fields, six end
	 * fields, then inclusive, with the model reference last.
	 */
	private native int[] eventsFromDateRange(
			int myStartYear, int myStartMonth, int myStartDay, int myStartHour, int myStartMinute, int myStartSecond,
			int myEndYear, int myEndMonth, int myEndDay, int myEndHour, int myEndMinute, int myEndSecond,
			boolean myInclusive, long modelRef);

	private native String titleForEventAtIndex(int index, long modelRef);
	private native GregorianCalendar startForEventAtIndex(int index, long modelRef);
	private native GregorianCalendar endForEventAtIndex(int index, long modelRef);
	private native void setHighlightedTimeAndDateRange(
			int myStartYear, int myStartMonth, int myStartDay, int myStartHour, int myStartMinute, int myStartSecond,
			int myEndYear, int myEndMonth, int myEndDay, int myEndHour, int myEndMinute, int myEndSecond,
			long modelRef);
	private native String gotoTodayButtonText(long modelRef);
	private native GregorianCalendar getHighlightedRangeStart(long modelRef);
	private native GregorianCalendar getHighlightedRangeEnd(long modelRef);
}
