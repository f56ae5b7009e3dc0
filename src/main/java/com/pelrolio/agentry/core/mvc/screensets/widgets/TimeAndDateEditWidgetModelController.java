/*
 * Contract for an editable date and time field. The view reads the current value and the picker
 * texts. It then reports either a new calendar value or a press of the special value button.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import java.util.GregorianCalendar;

/**
 * Model side of an editable date and time field.
 */
public interface TimeAndDateEditWidgetModelController extends WidgetModelController
{
	ProcessInputReturn processInput(GregorianCalendar gregorianCalendar);

	/**
	 * Reports that the special value button has been pressed.
	 */
	ProcessInputReturn processInputSpecialValue();

	GregorianCalendar getTimeAndDate();

	/**
	 * Button and label texts for the date and time picker.
	 */
	String dateButtonText();

	/**
	 * Remaining picker texts, read alongside dateButtonText.
	 */
	String timeButtonText();

	String timeHourText();

	String timeMinuteText();

	String timeSecondText();
}
