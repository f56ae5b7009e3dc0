/*
 * Declares what a view asks of an HTML display widget's controller: navigation state and moves,
 * blocked-URL details, external-app messages and the display value.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

public interface HTMLDisplayWidgetModelController extends WidgetModelController
{
	boolean showNavigationBar();

	boolean canMoveBack();

	boolean canMoveForward();

	boolean isBlockedURL();

	String blockingURL();

	String openWithExtAppMsg();

	String failedToOpenWithExtAppMsg();

	boolean isDisplayValueHTML();

	String valueAsStringForDisplay();

	void moveBack();

	void moveForward();

	boolean gotoURL(String urlUserSelectedInWidget);

	String getWebsiteIsBlockedText();
}
