/*
 * Gives an integer field's value and bounds as ints and takes parsed input; the rest comes from
 * NumericEditBaseModelController.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of an editable integer field.
 */
public interface IntegerEditWidgetModelController extends NumericEditBaseModelController
{
	int getValue();

	int minValue();

	int maxValue();

	/**
	 * Passes an already parsed value to the model.
	 */
	ProcessInputReturn processIntegerInput(int value);
}
