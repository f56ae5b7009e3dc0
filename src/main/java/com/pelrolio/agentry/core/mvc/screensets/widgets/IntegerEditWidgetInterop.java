/*
 * Bridges an integer edit widget to native core code: each public method opens a native call,
 * checks that the native object is still valid, forwards the widget's native reference plus any
 * argument to a matching private native method, and closes the call in a finally block. When the
 * object is invalid, input processing returns a ProcessInputReturn with all three flags false and
 * each numeric query returns zero.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

/**
 * The IntegerEditWidgetInterop class provides widget integration with the Agentry core. <br />
 * 
 */
public class IntegerEditWidgetInterop  extends NumericEditBaseWidgetInterop implements IntegerEditWidgetModelController {

	IntegerEditWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends WidgetView> WidgetViewClass) {
		super(ScreenInterop, WidgetViewClass);
	}

	@Override
	public ProcessInputReturn processInputSpecialValue () {		
		// The finally block runs on the early return, the normal return and any exception, so
		// every beginNativeMethodCall is matched by one endNativeMethodCall.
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
	
	private native ProcessInputReturn processInputSpecialValue (long reference);

	@Override
	public ProcessInputReturn processInput (String value) {		
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return new ProcessInputReturn(false, false, false);
			}
			return processInput(getNativeObjectReference(), value);
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ProcessInputReturn processInput (long reference, String value);

	@Override
	public int minValue () {		
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return 0;
			}
			return minValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}	
	}
	
	private native int minValue (long reference);

	@Override
	public int maxValue () {		
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// An invalid object yields 0 for both minValue and maxValue, so a caller then sees
				// the single-value range 0 to 0.
				return 0;
			}
			return maxValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}	
	}
	
	private native int maxValue (long reference);
	
	@Override
	public ProcessInputReturn processIntegerInput (int value) {		
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return new ProcessInputReturn(false, false, false);
			}
			// Here the value comes before the reference, matching the parameter order of the
			// native signature below.
			return processIntegerInput(value, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}	
	}
	
	private native ProcessInputReturn processIntegerInput (int value, long reference);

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
