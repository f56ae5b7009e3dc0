/*
 * Gives a button field's view its type, its optional text and image, its selected state and
 * whether it supports an action. A press goes to the model through processInput, which returns a
 * ProcessInputReturn.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ButtonType;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of a button widget. getButtonText and getButtonImage may return null.
 */
public interface ButtonWidgetModelController extends WidgetModelController
{
	ButtonType getButtonType();

	String getButtonText();

	AgentryImage getButtonImage();

	/**
	 * @return whether the button is selected
	 */
	boolean isSelected();

	/**
	 * Passes a button press to the model.
	 * @return how the press changed the field
	 */
	ProcessInputReturn processInput();

	/**
	 * @return whether the button supports an action
	 */
	boolean supportsAction();
}
