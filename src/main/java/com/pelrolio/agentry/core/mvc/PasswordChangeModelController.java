/*
 * Takes the old, new and confirmed passwords through three separate calls and supplies the
 * screen's texts. Checking then runs through the inherited processInput, and on failure
 * validationErrorMessage and validationErrorCaption give the texts.
 */
package com.pelrolio.agentry.core.mvc;

/**
 * Contract for the password change screen: the three password entries and the display texts.
 */
public interface PasswordChangeModelController extends InputModelController
{
    void oldPassword(String str);

    void newPassword(String str);

    void confirmNewPassword(String str);

    String getCancelButtonText();

    String getDoneButtonText();

    String getUserID();

    String getServerTransmissionRequiredNote();

    String getOldPasswordPlaceholderText();

    String getNewPasswordPlaceholderText();

    String getNewPasswordConfirmPlaceholderText();

    String getPasswordChangeScreenTitle();
}
