/*
 * Receives a screen set's detail screens one by one through addScreen, followed by
 * screenCreationComplete. Afterwards it takes activation, enabled states, UI refreshes, validation
 * messages and the switch for button presses.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.mvc.View;

/**
 * Interface that defines the UI side of a screen set.
 */
public interface ScreenSetView extends View
{
    /**
     * Add a detail screen to the screen set.
     */
    void addScreen(DetailScreenModelController detailScreen);

    /**
     * All screens of the screen set have been added.
     */
    void screenCreationComplete();

    /**
     * A portion of the data shown by this screen set has changed.
     */
    void updateScreenSetUI();

    /**
     * Make the given detail screen the active one.
     */
    void activateScreen(DetailScreenModelController screenToActivate);

    /**
     * Enable or disable the screens, one bit per screen.
     */
    void setScreenEnabledStates(long screenStates);

    /**
     * Takes a caption, a message and a separate log message. It returns nothing, unlike
     * displayValidationWarning, which reports the user's choice.
     */
    void displayValidationFailure(String caption, String message, String logMessage);

    /**
     * @return true if the user accepted the warning.
     */
    boolean displayValidationWarning(String caption, String message, String okText, String cancelText);

    void setButtonPressesEnabled(boolean buttonPressesEnabled);
}
