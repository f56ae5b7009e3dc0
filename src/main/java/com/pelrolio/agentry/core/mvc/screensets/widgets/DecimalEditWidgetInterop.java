/*
 * Forwards a decimal edit widget's input and range queries to native code, building on
 * NumericEditBaseWidgetInterop. Input reaches the native side in three ways: as text through
 * processInput, as a double through processDecimalInput, or as a special-value press. Each path
 * returns a ProcessInputReturn. Every method uses the same bracket of beginNativeMethodCall, a
 * validity check and endNativeMethodCall in finally. When the native object is invalid, the input
 * methods return ProcessInputReturn(false, false, false) and the value queries return 0.0.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

/**
 * This class implements the JNI communication layer between Java and C++ for the Decimal Edit Widget.
 */
public class DecimalEditWidgetInterop extends NumericEditBaseWidgetInterop implements DecimalEditWidgetModelController {

	DecimalEditWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass) {
		super(detailScreen, viewClass);
	}

	@Override
	public ProcessInputReturn processInput(String input) 
	{
		// A fresh all-false result is built on each call and returned unchanged if the native
		// object is invalid.
		ProcessInputReturn result = new ProcessInputReturn(false, false, false);
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			// The native overloads here take the reference first and the input second.
			result = processInput(this.getNativeObjectReference(), input);
		}
		finally{
			endNativeMethodCall();
		}
		return result;
	}

	@Override
	public ProcessInputReturn processInputSpecialValue() 
	{
		ProcessInputReturn result = new ProcessInputReturn(false, false, false);
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
	
			result = processInputSpecialValue(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}
		return result;
	}

	@Override
	public double getValue()
	{
		double value = 0.0;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return value;
			}
			value = getValue(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}
		return value;
	}

	@Override
	public double minValue() 
	{
		// The minimum and maximum both default to 0.0 for an invalid native object. A caller would
		// then see a zero-width range from 0.0 to 0.0.
		double result = 0.0;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
	
			result = minValue(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	@Override
	public double maxValue()
	{
		double result = 0.0;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = maxValue(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	@Override
	public ProcessInputReturn processDecimalInput(double input) 
	{
		ProcessInputReturn result = new ProcessInputReturn(false, false, false);
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			// Sends the number straight to the native side as a double, skipping the text form
			// used by processInput.
			result = processDecimalInput(this.getNativeObjectReference(), input);
		}
		finally{
			endNativeMethodCall();
		}
		return result;

	}

	private native ProcessInputReturn processInput(long modelRef, String input);
	private native ProcessInputReturn processInputSpecialValue(long modelRef);
	private native double getValue(long modelRef);
	private native double minValue(long modelRef);
	private native double maxValue(long modelRef);
	private native ProcessInputReturn processDecimalInput(long modelRef, double input);

}
