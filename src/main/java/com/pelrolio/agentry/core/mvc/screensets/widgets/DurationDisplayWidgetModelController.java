/*
 * Gives the view a duration's display format and its value in two forms, an int and a double.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.DurationDisplayFormat;

/**
 * Model side of a read-only duration field. getValueAsDouble gives the value for fractional
 * formats.
 */
public interface DurationDisplayWidgetModelController extends WidgetModelController
{
	DurationDisplayFormat getDurationDisplayFormat();

	int getValue();

	double getValueAsDouble();
}
