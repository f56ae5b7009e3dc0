/*
 * Supplies a button's caption, image, type and flags to its view, and runs the button's action
 * when executeButtonAction is called.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.sap.mobile.platform.core.openui.AgentryImage;

/**
 * The model side of a button.
 */
public interface AgentryButtonModelController
{
    String getCaption();

    /**
     * Whether the button appears on the button menu.
     */
    boolean isOnButtonMenu();

    boolean enabled();

    /**
     * Whether the button is a popup menu.
     */
    boolean isPopupMenu();

    /**
     * AgentryButtonType names only Action_Button.
     */
    AgentryButtonType getButtonType();

    /**
     * Execute the action for a button that is pressed.
     */
    void executeButtonAction();

    AgentryImage getButtonImage();
}
