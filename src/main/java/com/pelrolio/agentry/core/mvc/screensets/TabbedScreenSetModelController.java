package com.pelrolio.agentry.core.mvc.screensets;

/**
 * Model side of a screen set whose screens are shown as tabs, or as tiles.
 */
public interface TabbedScreenSetModelController extends ScreenSetModelController
{
    /**
     * Whether the screens are shown as tiles rather than tabs.
     */
    boolean isTileScreenSet();
}
