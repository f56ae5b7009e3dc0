package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of an editable boolean field.
 */
public interface BooleanEditWidgetModelController extends WidgetModelController
{
	/**
	 * Passes the value entered by the user to the model.
	 * @return how the input changed the field
	 */
	ProcessInputReturn processInput(boolean input);

	/**
	 * @return the current value of the field
	 */
	boolean value();
}
