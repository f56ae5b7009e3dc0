/*
 * Contract for the module menu's model controller: module listing and display, about box, log out,
 * password change, online/offline state and language selection.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.ScreenResult;

public interface ModuleMenuModelController extends InputModelController {
	String getCaption();

	AgentryImage getModuleMenuImage();

	int getModuleCount();

	String getModuleName(int index);

	AgentryImage moduleImage(int index);

	void displayModule(int index);

	boolean displayAboutBox();

	/**
	 * Button labels are typed as CharSequence, so an implementation may return String or any other
	 * CharSequence type.
	 */
	CharSequence aboutButtonText();

	ScreenResult clientLogOut();

	boolean displayPasswordChangeDialog();

	CharSequence logOutButtonText();

	CharSequence changePasswordButtonText();
	
	String changeLanguageText();
	String languageAlertText();
	String languageOkButtonText();
	String languageCancelButtonText();

	boolean canChangePassword();

	boolean currentlyOffline();

	void workOffline(boolean offline);

	String onlineOfflineCmdText();

	boolean isUserSelectableLanguagesAvailable();
	
	String[] userSelectableLanguages();
	void setUserSelectedLanguage(String str);
	String getUserSelectedLanguage();
	
}
