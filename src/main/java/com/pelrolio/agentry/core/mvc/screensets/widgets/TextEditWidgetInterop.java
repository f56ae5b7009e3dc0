/*
 * Connects a text edit widget to its native peer. The view reads length limits and input flags,
 * then hands typed text or a special value to the native side for processing. Each method brackets
 * one private native call with begin and end calls, with the end in finally, and returns a
 * fallback if the native object is invalid. The scan methods required through
 * TextEditWidgetModelController are not declared here, so this concrete class inherits them from
 * WidgetInterop.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class TextEditWidgetInterop extends WidgetInterop<WidgetView> implements TextEditWidgetModelController {

	TextEditWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController#getMinLength()
	 */
	@Override
	public int getMinLength() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Zero is the fallback for both minimum and maximum length, so a limit of zero can
				// mean either an invalid native object or a real zero limit.
				return 0;
			}
			return this.getMinLength(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController#getMaxLength()
	 */
	@Override
	public int getMaxLength() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return 0;
			}
			return this.getMaxLength(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController#processInput(java.lang.String)
	 */
	@Override
	public ProcessInputReturn processInput(String input) {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return new ProcessInputReturn(false, false, false);
			}
			// The input string is passed through as given, null included, with no Java-side check
			// against getMinLength or getMaxLength.
			return this.processInput(getNativeObjectReference(), input);
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController#processInputSpecialValue()
	 */
	@Override
	public ProcessInputReturn processInputSpecialValue() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Gives the same all-false result as processInput when the native object is
				// invalid.
				return new ProcessInputReturn(false, false, false);
			}
			return this.processInputSpecialValue(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController#isPasswordInput()
	 */
	@Override
	public boolean isPasswordInput() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// With an invalid native object the field is treated as not a password field, and
				// keyboard input and spell checking below also report false.
				return false;
			}
			return this.isPasswordInput(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController#getAllowsKeyboardInput()
	 */
	@Override
	public boolean getAllowsKeyboardInput() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return false;
			}
			return this.getAllowsKeyboardInput(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	@Override
	public boolean getAllowsSpellChecking() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return false;
			}
			return this.getAllowsSpellChecking(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native int getMinLength(long nativeReference);
	private native int getMaxLength(long nativeReference);
	private native boolean isPasswordInput(long nativeReference);
	private native ProcessInputReturn processInput(long nativeReference, String input);
	private native ProcessInputReturn processInputSpecialValue(long nativeReference);
	private native boolean getAllowsKeyboardInput(long nativeReference);
	private native boolean getAllowsSpellChecking(long nativeReference);
}
