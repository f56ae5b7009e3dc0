package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class DecimalDisplayWidgetInterop extends WidgetInterop<WidgetView> implements DecimalDisplayWidgetModelController {

	protected DecimalDisplayWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass) {
		super(detailScreen, viewClass);
	}
	
	@Override
	/**
	 *  Queries the container for the value of the field.
	 *  @return Returns a 'double', specifying the current value of the field.
	 */
	public double getValue()
	{
		// 0.0 is also a legitimate field value, so this result alone cannot reveal an invalid
		// native object.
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
	
	private native double getValue(long modelRef);

}
