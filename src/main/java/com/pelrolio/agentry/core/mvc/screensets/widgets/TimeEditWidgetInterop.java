/*
 * Bridges a time-only edit widget to its native counterpart. Each public method opens a native
 * call and checks isNativeObjectValid. It then either forwards to a private native method with
 * getNativeObjectReference or returns a fallback: empty text, a new calendar, or a
 * ProcessInputReturn with all flags false. The finally block pairs every beginNativeMethodCall
 * with endNativeMethodCall, even on early return or exception. Input carries only hour, minute and
 * second, so any date fields on the calendar handed to processInput are dropped.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeEditWidgetInterop extends WidgetInterop<WidgetView> implements TimeEditWidgetModelController
{
	/**
	 * Native methods.
	 */
	private native GregorianCalendar getTime(long nativeObjectReference);
	/**
	 * Takes the hour in the 0 to 23 range plus minute and second; no date fields reach the native
	 * side.
	 */
	private native ProcessInputReturn processInput(int hour, int min, int sec, long nativeObjectReference);
	private native ProcessInputReturn processInputSpecialValue(long nativeObjectReference);
	private native String timeButtonText(long nativeObjectReference);
	private native String timeHourText(long nativeObjectReference);
	private native String timeMinuteText(long nativeObjectReference);
	private native String timeSecondText(long nativeObjectReference);
	
	/**
	 * Standard interop constructor.
	 */
	TimeEditWidgetInterop(DetailScreenBaseInterop form, Class<? extends WidgetView> widgetViewClass)
	{
		super(form, widgetViewClass);
	}
	
	/**
	 * @see TimeEditWidgetModelController#processInput(GregorianCalendar)
	 */
	@Override
	public ProcessInputReturn processInput(GregorianCalendar gregorianCalendar)
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// Returned before the calendar is read, so a null argument goes unnoticed while
				// the native object is invalid.
				return new ProcessInputReturn(false, false, false);
			}
			// Only time fields are extracted: a calendar set to 14:05:30 on any day sends 14, 5,
			// 30, whereas the 12-hour Calendar.HOUR would have sent 2.
			return processInput(gregorianCalendar.get(Calendar.HOUR_OF_DAY), gregorianCalendar.get(Calendar.MINUTE), 
					gregorianCalendar.get(Calendar.SECOND), getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeEditWidgetModelController#processInputSpecialValue()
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
	 * @see TimeEditWidgetModelController#getTime()
	 */
	@Override
	public GregorianCalendar getTime()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// The fallback is the current date and time, not the widget's stored time.
				return new GregorianCalendar();
			}
			return getTime(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TimeEditWidgetModelController#timeButtonText()
	 */
	@Override
	public String timeButtonText()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// An empty string stands in for the button, hour, minute and second texts when the
				// native object is invalid.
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
	 * @see TimeEditWidgetModelController#timeHourText()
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
	 * @see TimeEditWidgetModelController#timeMinuteText()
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
	 * @see TimeEditWidgetModelController#timeSecondText()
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
