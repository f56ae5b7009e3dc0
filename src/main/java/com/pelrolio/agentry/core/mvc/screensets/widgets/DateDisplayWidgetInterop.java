/*
 * Fetches a date display widget's date from native code as a GregorianCalendar, inside the
 * begin/end native call bracket.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

import java.util.GregorianCalendar;

public class DateDisplayWidgetInterop extends WidgetInterop<WidgetView> implements DateDisplayWidgetModelController {

	protected DateDisplayWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass) {
		super(detailScreen, viewClass);
	}

	@Override
	public GregorianCalendar getDate() 
	{
		// The fallback is a new GregorianCalendar set to the current date and time in the default
		// zone. It is returned when the native object is invalid, so that path never yields null.
		GregorianCalendar date = new GregorianCalendar();
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return date;
			}
			date = getDate(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return date;
	}
	
	private native GregorianCalendar getDate(long modelRef);

}
