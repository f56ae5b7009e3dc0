/*
 * Reads a time value from a native display widget through getTime, bracketing the native call with
 * beginNativeMethodCall and an endNativeMethodCall that runs in finally.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

import java.util.GregorianCalendar;

public class TimeDisplayWidgetInterop extends WidgetInterop<WidgetView> implements TimeDisplayWidgetModelController
{
	/**
	 * Native methods.
	 */
	private native GregorianCalendar getTime(long nativeObjectReference);
	
	/**
	 * Constructor.
	 */
	public TimeDisplayWidgetInterop(DetailScreenBaseInterop form, Class<? extends WidgetView> widgetViewClass)
	{
		super(form, widgetViewClass);
	}
	
	/**
	 * @see TimeDisplayWidgetModelController#getTime()
	 */
	@Override
	public GregorianCalendar getTime()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// When the native object is invalid the result is a fresh calendar set to the
				// current date and time, not the widget's value.
				return new GregorianCalendar();
			}
			return getTime(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
}
