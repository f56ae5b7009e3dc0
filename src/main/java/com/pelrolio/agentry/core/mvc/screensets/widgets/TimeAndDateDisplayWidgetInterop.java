package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

import java.util.GregorianCalendar;

/**
 * Time and date display widget backed by a native object.
 */
public class TimeAndDateDisplayWidgetInterop extends WidgetInterop<WidgetView> implements TimeAndDateDisplayWidgetModelController {

	/**
	 * Constructor to create a TimeAndDateDisplayWidgetInterop
	 * @param screenBaseInterop The screen interop which owns this widget
	 * @param viewClass The native view class to be created in this widget
	 */
	public TimeAndDateDisplayWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}

	@Override
	public GregorianCalendar getTimeAndDate() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Falls back to a new GregorianCalendar, which holds the current time in the
				// default time zone and locale. It is never null.
				return new GregorianCalendar();
			}
			return this.getTimeAndDate(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native GregorianCalendar getTimeAndDate(long nativeReference);
}
