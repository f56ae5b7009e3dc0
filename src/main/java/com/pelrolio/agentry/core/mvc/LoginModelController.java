/*
 * Declares what a login view relies on: two setters push typed credentials, and getters supply
 * display text, an image and a user-ID case. Several boolean calls trigger or query actions such
 * as the about box, demo mode and SAML. LoginInterop implements it over native calls.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.UserNameCase;

public interface LoginModelController extends InputModelController
{
    /**
     * setUserID and setPassword return nothing, so callers get no confirmation that the values
     * were accepted.
     */
    void setUserID(String userID);

    void setPassword(String password);

    String getDialogCaptionStyle1();
    
    String getOkButtonText();

    String getUserIDLabelText();
    
    String getUserIDHintText();

    UserNameCase getUserIDCase();

    String getPasswordLabelText();

    String getPasswordHintText();
    
    String getAboutButtonText();

    AgentryImage getLoginImage();
    
    boolean showAboutBox();
    
    String getGoogleServicesUpdateDialogTitle();
    
    String getGoogleServicesUpdateDialogMessage();
    
    String getGoogleServicesUpdateDialogCheckboxText();
    
    String getGoogleServicesUpdateDialogCancelButtonText();
     
    boolean isDemoMode();
    
    String getExitDemoButtonText();
    
    boolean exitDemoMode();
    
    String getSamlButtonText();
    
    boolean loginSAML();
    
    boolean samlButtonEnabled();
    
    String getDisplayedUserIDString();    
}
