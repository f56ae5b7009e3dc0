/*
 * Gives a detail screen's view its caption, images, enabled state and label placement, and takes
 * field validation, redraw requests and layout size changes. It also drives record navigation: the
 * Enabled queries say whether Next and Previous may be offered, and the Next and Previous calls
 * move and report a boolean. Tile screens are told through tileDetailScreenPostActivate when a new
 * detail screen has been activated.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.sap.mobile.platform.core.openui.AgentryImage;

/**
 * Interface that defines the model side of a detail screen.
 */
public interface DetailScreenModelController
{
    /**
     * Get the UI for this model controller.
     */
    DetailScreenView getUI();

    String getCaption();

    AgentryImage getImage();

    AgentryImage getBackgroundImage();

    /**
     * Whether the background image is obscured by controls on the screen.
     */
    boolean backgroundImageObscuredByControls();

    /**
     * Whether the screen is enabled for use.
     */
    boolean isEnabled();

    /**
     * A numeric ID, separate from the name given by getInternalName.
     */
    int getID();

    /**
     * Validate and set the values for any widgets on this screen.
     */
    boolean validateAndSetFields();

    /**
     * Receives the change of the visible layout as a width difference and a height difference, not
     * as a new size.
     */
    void onVisibleLayoutSizeChanged(int widthDiff, int heightDiff);

    /**
     * Allow Next/Prev processing of record?
     */
    boolean allowRecordNavigation();

    boolean recordNavigationNextEnabled();

    boolean recordNavigationPreviousEnabled();

    boolean recordNavigationNext();

    boolean recordNavigationPrevious();

    String getInternalName();

    /**
     * Ask the model to redraw the screen.
     */
    void uiRedraw();

    /**
     * A new detail screen has been activated in a list tile detail screen.
     */
    void tileDetailScreenPostActivate(boolean bRefresh);

    /**
     * Whether the labels for this screen should be top (true) or left (false).
     */
    boolean isLabelPositionTop();
}
