package com.pelrolio.agentry.core.mvc.screensets;

/**
 * UI side of a wizard screen set.
 */
public interface WizardScreenSetView extends ScreenSetView
{
}
