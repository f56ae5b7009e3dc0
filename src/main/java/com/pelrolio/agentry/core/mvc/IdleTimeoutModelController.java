/*
 * Declares what an idle-timeout controller offers its view: password entry, an exit action, and
 * text and image getters.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;

public interface IdleTimeoutModelController extends InputModelController
{
    void onExitPressed();

    void setPassword(String password);
    
    String getOkButtonText();
    
    String getExitButtonText();
    
    String getPasswordLabelText();
    
    String getPasswordHintText();

    AgentryImage getLoginImage();
}
