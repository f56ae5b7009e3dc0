/*
 * Bridges a combined date-and-time edit widget to a native counterpart, which is addressed by the
 * reference from getNativeObjectReference. Every public method opens a native call with
 * beginNativeMethodCall and checks isNativeObjectValid. It then either forwards to the matching
 * private native method or returns a fallback: an empty string for text, a new calendar for the
 * value, or a ProcessInputReturn with all three flags false for input. endNativeMethodCall sits in
 * a finally block, so it runs after the early fallback return and after an exception from the
 * native side alike.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeAndDateEditWidgetInterop extends WidgetInterop<WidgetView> implements TimeAndDateEditWidgetModelController
{
	/**
	 * Native methods.
	 */
	private native String dateButtonText(long nativeObjectReference);
	private native GregorianCalendar getTimeAndDate(long nativeObjectReference);
	/**
	 * Receives the calendar already split into fields, with the month in the 1 to 12 range
	 * produced by the public overload rather than Calendar's zero-based month.
	 */
	private native ProcessInputReturn processInput(int year, int month, int day, int hour, int min, int sec, long nativeObjectReference);
	private native ProcessInputReturn processInputSpecialValue(long nativeObjectReference);
	private native String timeButtonText(long nativeObjectReference);
	private native String timeHourText(long nativeObjectReference);
	private native String timeMinuteText(long nativeObjectReference);
	private native String timeSecondText(long nativeObjectReference);
	
	/**
	 * Standard interop constructor.
	 */
	TimeAndDateEditWidgetInterop(DetailScreenBaseInterop form, Class<? extends WidgetView> widgetViewClass)
	{
		// Hands the form and view class to WidgetInterop unchanged.
		super(form, widgetViewClass);
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#processInput(GregorianCalendar)
	 */
	@Override
	public ProcessInputReturn processInput(GregorianCalendar gregorianCalendar)
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// The calendar argument is not read on this path, so a null calendar gets this
				// fallback instead of throwing while the native object is invalid.
				return new ProcessInputReturn(false, false, false);
			}
			// Calendar.MONTH counts from 0, so adding 1 sends March (2) as 3; HOUR_OF_DAY gives
			// the 0 to 23 hour, so 3 PM goes over as 15 rather than 3.
			return processInput(gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH) + 1, 
					gregorianCalendar.get(Calendar.DAY_OF_MONTH), gregorianCalendar.get(Calendar.HOUR_OF_DAY), 
					gregorianCalendar.get(Calendar.MINUTE), gregorianCalendar.get(Calendar.SECOND), getNativeObjectReference());
		}
		finally
		{
			// Runs whether the method returns the fallback or the native result, or throws, so
			// every beginNativeMethodCall stays matched.
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#processInputSpecialValue()
	 */
	@Override
	public ProcessInputReturn processInputSpecialValue()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return new ProcessInputReturn(false, false, false);
			}
			return processInputSpecialValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#getTimeAndDate()
	 */
	@Override
	public GregorianCalendar getTimeAndDate()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// The fallback calendar holds the current date and time in the default time zone,
				// not any value read from the widget.
				return new GregorianCalendar();
			}
			return getTimeAndDate(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#dateButtonText()
	 */
	@Override
	public String dateButtonText()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// Empty text on an invalid native object; the time button, hour, minute and second
				// getters below use the same fallback.
				return "";
			}
			return dateButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#timeButtonText()
	 */
	@Override
	public String timeButtonText()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return "";
			}
			return timeButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#timeHourText()
	 */
	@Override
	public String timeHourText()  
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return "";
			}
			return timeHourText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#timeMinuteText()
	 */
	@Override
	public String timeMinuteText()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return "";
			}
			return timeMinuteText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeAndDateEditWidgetModelController#timeSecondText()
	 */
	@Override
	public String timeSecondText()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return "";
			}
			return timeSecondText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
}
