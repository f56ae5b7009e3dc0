/*
 * Edits an identifier as an integer through the IntegerEditWidgetModelController contract, on top
 * of NumericEditBaseWidgetInterop. Input arrives in three forms: text, an int, or the special
 * value. Each form is forwarded with the native reference to its own native method inside a
 * begin/end native call section. The value and its minimum and maximum are read the same way.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class IdentifierEditWidgetInterop extends NumericEditBaseWidgetInterop implements
	IntegerEditWidgetModelController
{

	IdentifierEditWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass)
	{
		super(screenBaseInterop, viewClass);
	}

	@Override
	public ProcessInputReturn processInputSpecialValue()
	{
		try
		{
			beginNativeMethodCall();
			// Every input path here returns a ProcessInputReturn with all three flags false when
			// the native object is invalid.
			if (!isNativeObjectValid()) return new ProcessInputReturn(false, false, false);
			return processInputSpecialValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public ProcessInputReturn processInput(String value)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return new ProcessInputReturn(false, false, false);
			// Text input passes the reference first and the string second, while
			// processIntegerInput passes the value first.
			return processInput(getNativeObjectReference(), value);
		}
		finally
		{
			endNativeMethodCall();
		}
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

	public int minValue()
	{
		try
		{
			beginNativeMethodCall();
			// With an invalid object, minValue and maxValue both return 0, giving a range of 0 to
			// 0, and getValue also returns 0.
			if (!isNativeObjectValid()) return 0;
			return minValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public int maxValue()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return maxValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public ProcessInputReturn processIntegerInput(int value)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return new ProcessInputReturn(false, false, false);
			return processIntegerInput(value, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native ProcessInputReturn processInputSpecialValue(long nativeRef);

	private native ProcessInputReturn processInput(long nativeRef, String value);

	private native int getValue(long nativeRef);

	private native int minValue(long nativeRef);

	private native int maxValue(long nativeRef);

	private native ProcessInputReturn processIntegerInput(int value, long nativeRef);
}
