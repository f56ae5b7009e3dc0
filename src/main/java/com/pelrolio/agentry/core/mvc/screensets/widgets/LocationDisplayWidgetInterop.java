/*
 * Reads a location from the native widget for display, bracketing the native call with begin and
 * end calls and returning a fixed placeholder location when the native object is invalid.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class LocationDisplayWidgetInterop extends WidgetInterop<WidgetView> implements LocationDisplayWidgetModelController {

	LocationDisplayWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}
	
	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.LocationDisplayWidgetModelController#getValue()
	 */
	@Override
	public AgentryLocation getValue() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return new AgentryLocation(false, 0.0, 0.0, 0, 0.0);
			}
			return this.value(getNativeObjectReference());
		} finally {
			// Runs in finally so the end call pairs with the begin call on every exit, including
			// the early placeholder return and any exception thrown by the native read.
			endNativeMethodCall();
		}
	}

	private native AgentryLocation value(long nativeReference);

}
