/*
 * Contract for an editable location field: the view pushes a chosen location through processInput
 * and reads the current one back through value.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of an editable location field.
 */
public interface LocationEditWidgetModelController extends WidgetModelController
{
	ProcessInputReturn processInput(AgentryLocation location);

	AgentryLocation value();

	double getDilution();
}
