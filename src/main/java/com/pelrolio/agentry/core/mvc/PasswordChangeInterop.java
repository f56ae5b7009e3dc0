/*
 * Connects the password change screen to a native object. Three setters push the old password, new
 * password and confirmation text to native code. The getters fetch the screen title, button
 * labels, user ID, placeholder texts and a note. Every call runs the same begin, validity check
 * and end sequence. When the native object is invalid, setters drop the value and getters return
 * an empty string. createUI passes this controller to the client UI manager to build the view.
 */
package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

public class PasswordChangeInterop extends InputInterop<View> implements PasswordChangeModelController {
	/**
	 * These natives are public, take the value first and the native reference last, and the
	 * overloads without a reference below are the ones that implement
	 * PasswordChangeModelController.
	 */
	public native void oldPassword(String str, long ref);
	public native void newPassword(String str, long ref);
	public native void confirmNewPassword(String str, long ref);
	public native String getCancelButtonText(long ref);
	public native String getDoneButtonText(long ref);
	public native String userID(long ref);
	public native String getServerTransmissionRequiredNote(long ref);
	public native String getOldPasswordPlaceholderText(long ref);
	public native String getNewPasswordPlaceholderText(long ref);
	public native String getNewPasswordConfirmPlaceholderText(long ref);
	public native String getPasswordChangeScreenTitle(long ref);

	public void createUI() {
		ClientUIManagerInterop.getInstance().createPasswordChangeUI(this);
	}

	@Override
	public void oldPassword(String str) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
            oldPassword(str, getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public void newPassword(String str) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
			newPassword(str, getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public void confirmNewPassword(String str) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
			confirmNewPassword(str, getNativeObjectReference());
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
	public String getDoneButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getDoneButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getUserID() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return userID(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getServerTransmissionRequiredNote() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getServerTransmissionRequiredNote(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getOldPasswordPlaceholderText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getOldPasswordPlaceholderText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getNewPasswordPlaceholderText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getNewPasswordPlaceholderText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getNewPasswordConfirmPlaceholderText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getNewPasswordConfirmPlaceholderText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getPasswordChangeScreenTitle() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getPasswordChangeScreenTitle(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

}
