package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Contract for widgets that react to the screen set's scan button. TextEditWidgetModelController
 * extends it.
 */
public interface ScanEnabledWidgetModelController 
{
	/**
	 * @return whether or not the screen set's scan button should be active
	 */
	boolean getAllowsScanButton();

	/**
	 * Methods to advertise extended alternate keyboard input capabilities
	 * @return
	 */
	boolean getSupportsAlternateInput();
	
	/**
	 * Called when the screen set's scan button is clicked, if the widget supports the
	 * scan button and wants to do something about it it can do something in this method
	 */		
	void scanButtonClicked();
}
