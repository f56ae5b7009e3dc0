/*
 * Contract for a read-only location field: the view only pulls the value to show.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryLocation;

/**
 * Model side of a read-only location field.
 */
public interface LocationDisplayWidgetModelController extends WidgetModelController
{
	AgentryLocation getValue();
}
