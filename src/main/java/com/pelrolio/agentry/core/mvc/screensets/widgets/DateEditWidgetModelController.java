/*
 * Takes a date from the view, or a press of the special value button, and each returns a
 * ProcessInputReturn. It also reads back the current date and the date button's text.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import java.util.GregorianCalendar;

/**
 * Model side of an editable date field. Only the date part of the input is used.
 */
public interface DateEditWidgetModelController extends WidgetModelController
{
	ProcessInputReturn processInput(GregorianCalendar date);

	/**
	 * Reports that the special value button has been pressed.
	 */
	ProcessInputReturn processInputSpecialValue();

	GregorianCalendar getDate();

	/**
	 * @return the text of the date button
	 */
	String dateButtonText();
}
