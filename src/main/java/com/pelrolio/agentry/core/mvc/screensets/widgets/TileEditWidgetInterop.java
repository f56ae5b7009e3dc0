/*
 * Bridges a tile edit widget to its native controller. The view asks whether a transaction is
 * active, finishes or cancels it, reads the button labels and visibility, creates the detail
 * screen tile, and polls for tile screen changes. Every method wraps one native call between begin
 * and end calls, closing in finally. Each returns false, an empty string or null when the native
 * object is invalid.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenView;

public class TileEditWidgetInterop extends WidgetInterop<WidgetView> implements TileEditWidgetModelController {

	TileEditWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}

	@Override
	public boolean isTransactionActive() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return false;
			}
			return this.isTransactionActive(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/**
	 * Perform what ever action is defined by controller to finish the insert/update operation.
	 * @return - true if completed successfully else false
	 */
	@Override
	public boolean finishTransaction() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// False here means the transaction was not finished; an invalid native object is
				// reported the same way as a failed finish.
				return false;
			}
			return this.finishTransaction(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	@Override
	public boolean cancelTransaction() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Follows the same convention as finishTransaction: false covers both a failed
				// cancel and an invalid native object.
				return false;
			}
			return this.cancelTransaction(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	@Override
	public boolean hideOKCancelButtons() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// False on an invalid object leaves the OK and Cancel buttons visible.
				return false;
			}
			return this.hideOKCancelButtons(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/**
	 * Returns finish button text.
	 * @return finishButtonText
	 */
	@Override
	public String finishButtonText() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return "";
			}
			return this.finishButtonText(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/**
	 * Returns cancel button text.
	 * @return cancelButtonText
	 */
	@Override
	public String cancelButtonText() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return "";
			}
			return this.cancelButtonText(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	@Override
	public DetailScreenView createTile() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Null is returned for an invalid native object, so callers of createTile must
				// handle a missing view.
				return null;
			}
			return this.createTile(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	@Override
	public boolean consumeTileScreenChange() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Returns false, reporting no screen change, without calling the native method
				// that would consume it.
				return false;
			}
			return this.consumeTileScreenChange(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native String cancelButtonText(long nativeReference);
	private native boolean cancelTransaction(long nativeReference);
	private native boolean consumeTileScreenChange(long nativeReference);
	private native DetailScreenView createTile(long nativeReference);
	private native String finishButtonText(long nativeReference);
	private native boolean finishTransaction(long nativeReference);
	private native boolean hideOKCancelButtons(long nativeReference);
	private native boolean isTransactionActive(long nativeReference);
}
