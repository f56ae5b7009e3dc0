package com.pelrolio.agentry.core.mvc.screensets;

/**
 * UI side of a screen set shown on top of the screen set beneath it.
 */
public interface OverlayScreenSetView extends ScreenSetView
{
    /**
     * Height of the overlay.
     */
    int getHeight();

    /**
     * Width of the overlay.
     */
    int getWidth();
}
