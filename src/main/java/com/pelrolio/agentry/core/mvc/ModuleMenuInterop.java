/*
 * Connects the module menu screen to a native object. Each public method implements
 * ModuleMenuModelController by entering a native call, checking that the native object is still
 * valid, and then passing its reference to a private native method. If the native object is
 * invalid, the method returns a fixed fallback or does nothing. The fallbacks are an empty string,
 * a null image or array, zero, false, or ScreenResult.UI_ERR. The menu covers module listing and
 * display, the about box, log out, password change, online/offline switching and user-selectable
 * languages, and createUI hands this controller to the client UI manager to build the view.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.ScreenResult;

public class ModuleMenuInterop extends InputInterop<View> implements ModuleMenuModelController {
	/**
	 * The private natives take the native object's reference as an explicit argument, and the
	 * public overloads below supply it from getNativeObjectReference() only after the validity
	 * check has passed.
	 */
	private native String getCaption(long ref);
	private native AgentryImage getModuleMenuImage(long ref);

	private native int getModuleCount(long ref);

	private native String getModuleName(long ref, int index);

	private native AgentryImage moduleImage(long ref, int index);

	private native void displayModule(long ref, int index);

	private native boolean displayAboutBox(long ref);

	private native String aboutButtonText(long ref);

	private native ScreenResult clientLogOut(long ref);

	private native boolean displayPasswordChangeDialog(long ref);

	private native String logOutButtonText(long ref);

	private native String changePasswordButtonText(long ref);

	private native String changeLanguageText(long ref);
	private native String languageAlertText(long ref);
	private native String languageOkButtonText(long ref);
	private native String languageCancelButtonText(long ref);

	private native boolean canChangePassword(long ref);

	private native boolean currentlyOffline(long ref);

	/**
	 * Unlike the other natives in this class, the flag comes before the reference, so the
	 * native-side signature must keep this order.
	 */
	private native void workOffline(boolean offline, long ref);

	private native String onlineOfflineCmdText(long ref);

	private native boolean isUserSelectableLanguagesAvailable(long ref);
	private native String[] userSelectableLanguages(long ref);
	private native void setUserSelectedLanguage(long ref, String language);
	private native String getUserSelectedLanguage(long ref);

	/**
	 * Asks the shared ClientUIManagerInterop instance to build the module menu UI, passing this
	 * object as its model controller.
	 */
	public void createUI() {
		ClientUIManagerInterop.getInstance().createModuleMenuUI(this);
	}

	@Override
	public String getCaption() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getCaption(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public AgentryImage getModuleMenuImage() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return null;
            }
            return getModuleMenuImage(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public int getModuleCount() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return 0;
            }
            return getModuleCount(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String getModuleName(int index) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getModuleName(getNativeObjectReference(), index);
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public AgentryImage moduleImage(int index) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return null;
            }
            return moduleImage(getNativeObjectReference(), index);
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public void displayModule(int index) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
            displayModule(getNativeObjectReference(), index);
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean displayAboutBox() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return displayAboutBox(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String aboutButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return aboutButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public ScreenResult clientLogOut() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return ScreenResult.UI_ERR;
            }
            return clientLogOut(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean displayPasswordChangeDialog() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return displayPasswordChangeDialog(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String logOutButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return logOutButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String changePasswordButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return changePasswordButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	@Override
	public String changeLanguageText()
	{
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return changeLanguageText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	public String languageAlertText()
	{
		try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return languageAlertText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	public String languageOkButtonText()
	{
		try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return languageOkButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	public String languageCancelButtonText()
	{
		try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return languageCancelButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean canChangePassword() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return canChangePassword(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean currentlyOffline() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return currentlyOffline(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public void workOffline(boolean offline) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
            workOffline(offline, getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String onlineOfflineCmdText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return onlineOfflineCmdText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	
	public boolean isUserSelectableLanguagesAvailable()
	{
		try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return isUserSelectableLanguagesAvailable(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	/**
	 * Unlike the text getters, this returns null rather than an empty array when the native object
	 * is invalid, so callers must check for null before iterating.
	 */
	public String[] userSelectableLanguages()
	{
		try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return null;
            }
            return userSelectableLanguages(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	/**
	 * The chosen language string is passed straight to native code and is discarded when the
	 * native object is invalid.
	 */
	public void setUserSelectedLanguage(String str)
	{
		try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
            setUserSelectedLanguage(getNativeObjectReference(), str);
        } finally {
            endNativeMethodCall();
        }
	}
	
	public String getUserSelectedLanguage()
	{
		try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return getUserSelectedLanguage(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
}
