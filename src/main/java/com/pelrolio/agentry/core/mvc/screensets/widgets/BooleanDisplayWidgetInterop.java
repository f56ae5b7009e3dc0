/*
 * Reads a boolean display widget's value from native code, bracketing the call and returning false
 * when the native object is invalid.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class BooleanDisplayWidgetInterop extends WidgetInterop<WidgetView> implements BooleanDisplayWidgetModelController {

	protected BooleanDisplayWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass){
		super(detailScreen, viewClass);
	}
	
	@Override
	public boolean value() 
	{
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			// Calls the private native overload by its parameter list, not this method
			// recursively.
			result = value(getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	private native boolean value(long modelRef);

}
