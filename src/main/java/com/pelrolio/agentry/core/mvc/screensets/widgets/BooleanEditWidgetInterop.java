package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

/**
 * This class implements the JNI communication layer between Java and C++ for the BooleanEditWidget.
 */
public class BooleanEditWidgetInterop extends WidgetInterop<WidgetView> implements BooleanEditWidgetModelController {

	protected BooleanEditWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass){
		super(detailScreen, viewClass);
	}
	
	/**	Provide a way for the View to communicate the user entered value for 
	 *  processing by the C++ Model container.
	 *  @param input The boolean value entered by the user
	 *  @return Returns a structure of information about the input and how it changed the field.
	 */
	@Override
	public ProcessInputReturn processInput(boolean input) 
	{
		// This all-false result is returned unchanged when the native object is invalid, so the
		// input never reaches the model in that case.
		ProcessInputReturn result = new ProcessInputReturn(false, false, false);
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			// The argument order is input, then reference, matching the native declaration below.
			// Some other widgets put the reference first.
			result = processInput(input, getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}
		return result;
	}

	/**
	 *  Queries the container for the value of the field.
	 *  @return Returns a 'bool', specifying the current value of the field.
	 */
	@Override
	public boolean value() 
	{
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = value(getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	private native ProcessInputReturn processInput(boolean input, long modelRef);
	private native boolean value(long modelRef);

}
