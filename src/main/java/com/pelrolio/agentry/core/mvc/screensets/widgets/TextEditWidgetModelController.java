package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Contract for text input widgets. It extends ScanEnabledWidgetModelController, so implementers
 * must also answer the scan button methods.
 */
public interface TextEditWidgetModelController extends WidgetModelController, ScanEnabledWidgetModelController
{
	/**
	 * Retrieve the minimum length of the text to be entered
	 * @return
	 */
	int getMinLength();

	/**
	 * Retrieve the maximum length of the text to be entered
	 * @return
	 */
	int getMaxLength();
	/**
	 * Called to inform the widget that the view is processing some text input in it.
	 * @param input
	 * The inputString
	 * @return
	 * the result of processing the input
	 */
	ProcessInputReturn processInput(String input);
	
	/**
	 * Called to inform the widget that the view is processing a special value in it.
	 * @return
	 * the result of processing the special value
	 */
	ProcessInputReturn processInputSpecialValue();
	
	/**
	 * Retrieve whether or not the given text widget is a password field, or having it's characters display as bullets or asterisks
	 * @return
	 */
	boolean isPasswordInput();
	
	/**
	 * @return - if the widget should get keyboard input.
	 */
	boolean getAllowsKeyboardInput();

	/**
	 * Whether the spell check options and the spell checker are enabled.
	 */
	boolean getAllowsSpellChecking();
}
