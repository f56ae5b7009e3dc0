package com.pelrolio.agentry.core.mvc.screensets;

/**
 * Model side of a screen set shown on top of the screen set beneath it.
 */
public interface OverlayScreenSetModelController extends ScreenSetModelController
{
}
