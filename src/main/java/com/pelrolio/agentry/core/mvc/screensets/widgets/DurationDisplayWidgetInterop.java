package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.DurationDisplayFormat;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class DurationDisplayWidgetInterop extends WidgetInterop<WidgetView> implements DurationDisplayWidgetModelController {

	protected DurationDisplayWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass){
		super(detailScreen, viewClass);
	}

	@Override
	public DurationDisplayFormat getDurationDisplayFormat() 
	{
		// HourMinSec is the format reported when the native object is invalid.
		DurationDisplayFormat result = DurationDisplayFormat.HourMinSec;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = getDurationDisplayFormat(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}
		return result;
	}

	@Override
	/**
	 *  Queries the container for the value of the field.
	 *  @return Returns an 'int', specifying the current value of the field.
	 */
	public int getValue()
	{
		// getValue and getValueAsDouble are separate native reads. Both fall back to zero when the
		// native object is invalid.
		int value = 0;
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
	/**
	 *  Queries the container for the value of the field.
	 *  @return Returns a 'double', specifying the current value of the field.
	 */
	public double getValueAsDouble()
	{
		double value = 0.0;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return value;
			}
			value = getValueAsDouble(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}
		return value;
	}

	/**
	 * The int and double readers need distinct native names because Java cannot overload on return
	 * type alone.
	 */
	private native DurationDisplayFormat getDurationDisplayFormat(long modelRef);
	private native int getValue(long modelRef);
	private native double getValueAsDouble(long modelRef);

}
