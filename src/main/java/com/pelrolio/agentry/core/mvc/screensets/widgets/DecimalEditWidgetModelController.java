/*
 * Gives a decimal field's value and bounds as doubles and takes parsed input; the rest comes from
 * NumericEditBaseModelController.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of an editable decimal field.
 */
public interface DecimalEditWidgetModelController extends NumericEditBaseModelController
{
	double getValue();

	double minValue();

	double maxValue();

	/**
	 * Passes an already parsed value to the model.
	 */
	ProcessInputReturn processDecimalInput(double input);
}
