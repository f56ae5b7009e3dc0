/*
 * Shows the file path as display text and names the browse button. A new path comes in through
 * processInput, which returns a ProcessInputReturn.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of an external data field, whose value is the path of a file.
 */
public interface ExternalDataWidgetModelController extends WidgetModelController
{
	String valueAsStringForDisplay();

	/**
	 * @return the title of the browse button
	 */
	String browserButtonTitle();

	ProcessInputReturn processInput(String newExternalDataText);
}
