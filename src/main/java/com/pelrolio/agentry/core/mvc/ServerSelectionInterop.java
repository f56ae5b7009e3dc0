/*
 * Connects the server selection dialog to a native object. Getters fetch the caption, the URL
 * label and hint, and the OK and Cancel labels, and setURL pushes the entered URL to native code.
 * Each call runs begin, validity check and end, returning an empty string or doing nothing when
 * the native object is invalid. The class is both the model controller and a ServerSelectionView,
 * and createUI hands it to the client UI manager.
 */
package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

public class ServerSelectionInterop extends InputInterop<ServerSelectionView> implements ServerSelectionModelController, ServerSelectionView {
	/**
	 * This native takes the reference first and the URL second, the reverse of the order used by
	 * the natives in PasswordChangeInterop.
	 */
	private native void setURL(long ref, String url);

	private native String getCancelButtonText(long ref);

	private native String getDialogCaption(long ref);

	private native String getOKButtonText(long ref);

	private native String getURLHint(long ref);

	private native String getURLLabel(long ref);

	public void createUI() {
		ClientUIManagerInterop.getInstance().createServerSelectionUI(this);
	}

	@Override
	public String getOKButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getOKButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getCancelButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getCancelButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getURLLabel() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getURLLabel(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getURLHint() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getURLHint(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getDialogCaption() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getDialogCaption(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public void setURL(String url) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
			setURL(getNativeObjectReference(), url);
        } finally {
            endNativeMethodCall();
        }
	}
}
