/*
 * Bridges a duration-editing widget to its native counterpart. Each public method enters a native
 * call section, checks that the native object is still valid, and then forwards to a private
 * native overload that takes the object's reference as a long. Input comes in through the three
 * process methods. The getters supply the range, the negate button, the display format and the
 * caption text. When the native object is invalid, every method returns a fixed fallback instead
 * of calling native code.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.DurationDisplayFormat;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class DurationEditWidgetInterop extends WidgetInterop<WidgetView> implements
	DurationEditWidgetModelController
{
	/**
	 * Package-private, so instances are created from within this package; the screen and view
	 * class go straight to WidgetInterop.
	 */
	DurationEditWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass)
	{
		super(screenBaseInterop, viewClass);
	}

	public ProcessInputReturn processInput(int value)
	{
		// The try/finally pairs beginNativeMethodCall with endNativeMethodCall even on the early
		// return for an invalid object or an exception from native code; every method below
		// repeats this pattern.
		try
		{
			beginNativeMethodCall();
			// The reference is fetched only after the validity check, so getNativeObjectReference
			// is not reached for an invalid object; a new ProcessInputReturn with all three flags
			// false is returned instead.
			if (!isNativeObjectValid()) return new ProcessInputReturn(false, false, false);
			return processInput(value, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public ProcessInputReturn processDecimalInput(double value)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return new ProcessInputReturn(false, false, false);
			// Decimal input has its own native entry point, separate from processInput(int), so a
			// fractional value reaches native code as a double.
			return processDecimalInput(value, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public ProcessInputReturn processInputSpecialValue()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return new ProcessInputReturn(false, false, false);
			return processInputSpecialValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public int getNumberMinValue()
	{
		try
		{
			beginNativeMethodCall();
			// With an invalid object, getNumberMinValue and getNumberMaxValue both return 0, so a
			// caller sees a range of 0 to 0; the AsDouble variants likewise give 0.0 to 0.0.
			if (!isNativeObjectValid()) return 0;
			return getNumberMinValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public int getNumberMaxValue()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return getNumberMaxValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public double getNumberMinValueAsDouble()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0.0;
			return getNumberMinValueAsDouble(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public double getNumberMaxValueAsDouble()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0.0;
			return getNumberMaxValueAsDouble(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean showNegateButton()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return showNegateButton(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public DurationDisplayFormat getDurationDisplayFormat()
	{
		try
		{
			beginNativeMethodCall();
			// HourMinSec is the fallback, so the view still gets a concrete format when no valid
			// native object backs the widget.
			if (!isNativeObjectValid()) return DurationDisplayFormat.HourMinSec;
			return getDurationDisplayFormat(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String durationCaption()
	{
		try
		{
			beginNativeMethodCall();
			// When the object is invalid, the caption and the hour, minute and second texts come
			// back as empty strings rather than null.
			if (!isNativeObjectValid()) return "";
			return durationCaption(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String timeHourText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return timeHourText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String timeMinuteText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return timeMinuteText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String timeSecondText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return timeSecondText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public int getValue()
	{
		try
		{
			beginNativeMethodCall();
			// 0 is also an ordinary duration value, so the result alone cannot tell an invalid
			// object from a zero duration.
			if (!isNativeObjectValid()) return 0;
			return getValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public double getValueAsDouble()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0.0;
			return getValueAsDouble(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Each native overload takes the widget's native reference as a long; where a value is passed
	 * in, the value comes first and the reference last.
	 */
	private native ProcessInputReturn processInput(int value, long nativeRef);

	private native ProcessInputReturn processDecimalInput(double value, long nativeRef);

	private native ProcessInputReturn processInputSpecialValue(long nativeRef);

	private native int getNumberMinValue(long nativeRef);

	private native double getNumberMinValueAsDouble(long nativeRef);

	private native int getNumberMaxValue(long nativeRef);

	private native double getNumberMaxValueAsDouble(long nativeRef);

	private native boolean showNegateButton(long nativeRef);

	private native DurationDisplayFormat getDurationDisplayFormat(long nativeRef);

	private native String durationCaption(long nativeRef);

	private native String timeHourText(long nativeRef);

	private native String timeMinuteText(long nativeRef);

	private native String timeSecondText(long nativeRef);

	private native int getValue(long nativeRef);

	private native double getValueAsDouble(long nativeRef);
}
