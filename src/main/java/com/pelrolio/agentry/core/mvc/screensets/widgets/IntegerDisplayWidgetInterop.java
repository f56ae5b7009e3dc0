/*
 * Reads an integer value for a display widget from native core code: getValue brackets the native
 * call with begin and end calls and falls back to zero when the native object is not valid.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class IntegerDisplayWidgetInterop extends WidgetInterop<WidgetView> implements IntegerDisplayWidgetModelController
{

	protected IntegerDisplayWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends WidgetView> widgetViewClass) {
		super(ScreenInterop, widgetViewClass);
	}

	@Override
	public int getValue () {		
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return 0;
			}
			return getValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native int getValue (long reference);
}
