/*
 * Reads an identifier display widget's value as an int from its native object, under the
 * IntegerDisplayWidgetModelController contract, and returns 0 when the native object is invalid.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class IdentifierDisplayWidgetInterop extends WidgetInterop<WidgetView> implements
	IntegerDisplayWidgetModelController
{
	/**
	 * Protected, unlike the package-private constructors of the sibling interops.
	 */
	protected IdentifierDisplayWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass)
	{
		super(screenBaseInterop, viewClass);
	}

	public int getValue()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return getValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native int getValue(long nativeRef);
}
