package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;

/**
 * A model controller that takes user input, validates it and is told when its UI completes.
 */
public interface InputModelController extends ModelController
{
    /**
     * Process the input entered so far. false means the input did not pass.
     */
    boolean processInput();

    /**
     * The message to show when validation failed.
     */
    String validationErrorMessage();

    /**
     * The caption to show when validation failed.
     */
    String validationErrorCaption();

    /**
     * The UI is done, with the given result.
     */
    void uiComplete(ScreenResult result);
}
