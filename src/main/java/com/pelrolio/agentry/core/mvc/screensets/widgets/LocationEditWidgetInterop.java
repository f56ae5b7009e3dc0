/*
 * Passes location input to the native edit widget and reads back its value and dilution. Each
 * method opens a native call and returns a fixed fallback if the native object is invalid.
 * Otherwise it calls the matching private native method with the reference, and it closes the call
 * in finally.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class LocationEditWidgetInterop extends WidgetInterop<WidgetView> implements LocationEditWidgetModelController {

	LocationEditWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}
	
	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.LocationEditWidgetModelController#processInput(com.sap.mobile.platform.core.openui.AgentryLocation)
	 */
	@Override
	public ProcessInputReturn processInput(AgentryLocation location) {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// When the native object is invalid, the result has all three flags false, and
				// location is never read, so a null location is tolerated only on this path.
				return new ProcessInputReturn(false, false, false);
			}
			// The location is split into latitude, longitude, satellites and dilution for the
			// native side, so location must be non-null here or a NullPointerException is thrown
			// before the native call.
			return this.processInput(getNativeObjectReference(), location.getLatitude(), location.getLongitude(), location.getSatellites(), location.getDilution());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.LocationEditWidgetModelController#value()
	 */
	@Override
	public AgentryLocation value() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return new AgentryLocation(false, 0.0, 0.0, 0, 0.0);
			}
			return this.value(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}
	
	@Override
	public double getDilution() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Zero dilution is reported when the native object is invalid, so a zero can also
				// mean no native value was read.
				return 0.0;
			}
			return this.getDilution(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native ProcessInputReturn processInput(long nativeReference, double latitude, double longitude, int satellites, double dilution);
	private native AgentryLocation value(long nativeReference);
	private native double getDilution(long nativeReference);
}
