package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side shared by the numeric edit fields: text, blank and special value input, and the
 * negate button.
 */
public interface NumericEditBaseModelController extends WidgetModelController
{
	/**
	 * @return whether a negate button is offered
	 */
	boolean showNegateButton();

	/**
	 * Reports that the field has been left blank.
	 */
	ProcessInputReturn processInputBlank();

	/**
	 * Passes the text entered by the user to the model.
	 */
	ProcessInputReturn processInput(String input);

	/**
	 * Reports that the special value button has been pressed.
	 */
	ProcessInputReturn processInputSpecialValue();
}
