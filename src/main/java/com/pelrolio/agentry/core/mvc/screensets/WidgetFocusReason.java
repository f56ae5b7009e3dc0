package com.pelrolio.agentry.core.mvc.screensets;

/**
 * Why a widget is given focus, passed to DetailScreenView.setFocusOnWidget. The code in this
 * repository names no constant yet.
 */
public enum WidgetFocusReason
{
}
