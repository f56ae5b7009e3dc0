/*
 * Contract for an editable time field. It matches the date and time contract but has no date
 * button. The view reads the value and picker texts, then reports a new calendar value or the
 * special value.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import java.util.GregorianCalendar;

/**
 * Model side of an editable time field. Only the time of day of the input is used.
 */
public interface TimeEditWidgetModelController extends WidgetModelController
{
	ProcessInputReturn processInput(GregorianCalendar gregorianCalendar);

	/**
	 * Reports that the special value button has been pressed.
	 */
	ProcessInputReturn processInputSpecialValue();

	GregorianCalendar getTime();

	/**
	 * Button and label texts for the time picker.
	 */
	String timeButtonText();

	String timeHourText();

	String timeMinuteText();

	String timeSecondText();
}
