/*
 * Takes a duration as an int, as a double, or as a press of the special value button, and each
 * returns a ProcessInputReturn. It supplies the bounds, the current value, the format, the
 * negate-button flag and the captions.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.DurationDisplayFormat;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of an editable duration field. The int and double forms of the value and bounds serve
 * whole and fractional formats.
 */
public interface DurationEditWidgetModelController extends WidgetModelController
{
	/**
	 * Pairs with getNumberMinValue and getNumberMaxValue, while processDecimalInput pairs with the
	 * AsDouble bounds.
	 */
	ProcessInputReturn processInput(int value);

	ProcessInputReturn processDecimalInput(double value);

	ProcessInputReturn processInputSpecialValue();

	int getNumberMinValue();

	int getNumberMaxValue();

	double getNumberMinValueAsDouble();

	double getNumberMaxValueAsDouble();

	boolean showNegateButton();

	DurationDisplayFormat getDurationDisplayFormat();

	String durationCaption();

	/**
	 * Labels for the hour, minute and second parts.
	 */
	String timeHourText();

	String timeMinuteText();

	String timeSecondText();

	int getValue();

	double getValueAsDouble();
}
