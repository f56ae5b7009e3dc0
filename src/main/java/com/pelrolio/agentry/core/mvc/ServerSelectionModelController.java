/*
 * Takes the server URL through setURL and supplies the dialog's texts; the inherited processInput
 * and uiComplete finish the dialog.
 */
package com.pelrolio.agentry.core.mvc;

/**
 * Contract for the server selection dialog: the URL entry and the display texts.
 */
public interface ServerSelectionModelController extends InputModelController
{
    String getOKButtonText();

    String getCancelButtonText();

    String getURLLabel();

    String getURLHint();

    String getDialogCaption();

    void setURL(String url);
}
