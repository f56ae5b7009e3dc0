/*
 * Abstract base for numeric edit widgets that implements only the negate-button flag and
 * blank-input processing through guarded native calls; concrete subclasses supply the rest of the
 * controller. Each call is bracketed by begin and end calls, and endNativeMethodCall sits in
 * finally.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public abstract class NumericEditBaseWidgetInterop extends WidgetInterop<WidgetView> implements NumericEditBaseModelController {

	NumericEditBaseWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.NumericEditBaseModelController#showNegateButton()
	 */
	@Override
	public boolean showNegateButton() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// An invalid native object reports that no negate button should be shown.
				return false;
			}
			return this.showNegateButton(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.NumericEditBaseModelController#processInputBlank()
	 */
	@Override
	public ProcessInputReturn processInputBlank() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Blank input on an invalid native object yields a result with all three flags
				// false, without reaching the native side.
				return new ProcessInputReturn(false, false, false);
			}
			return this.processInputBlank(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native boolean showNegateButton(long nativeReference);
	private native ProcessInputReturn processInputBlank(long nativeReference);
}
