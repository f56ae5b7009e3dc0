package com.pelrolio.agentry.core.mvc.screensets;

/**
 * UI side of a screen set whose screens are shown as tabs, or as tiles.
 */
public interface TabbedScreenSetView extends ScreenSetView
{
}
