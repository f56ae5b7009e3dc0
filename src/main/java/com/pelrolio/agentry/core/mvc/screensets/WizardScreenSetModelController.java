/*
 * Gives a wizard's view the caption and enabled state of each of its four buttons and takes their
 * clicks. Back, next and finish report through a boolean whether the wizard acted, while cancel
 * reports nothing.
 */
package com.pelrolio.agentry.core.mvc.screensets;

/**
 * Model side of a wizard screen set: captions, enabled states and clicks of the back, next,
 * finish and cancel buttons.
 */
public interface WizardScreenSetModelController extends ScreenSetModelController
{
    boolean getBackButtonEnabled();

    boolean getNextButtonEnabled();

    boolean getFinishButtonEnabled();

    boolean getCancelButtonEnabled();

    String getBackButtonCaption();

    String getNextButtonCaption();

    String getFinishButtonCaption();

    String getCancelButtonCaption();

    /**
     * @return false if the wizard did not move back.
     */
    boolean handleBackButtonClick();

    /**
     * @return false if the wizard did not move on.
     */
    boolean handleNextButtonClick();

    /**
     * @return false if the wizard did not finish.
     */
    boolean handleFinishButtonClick();

    /**
     * Unlike the other three click handlers, this one returns nothing.
     */
    void handleCancelButtonClick();
}
