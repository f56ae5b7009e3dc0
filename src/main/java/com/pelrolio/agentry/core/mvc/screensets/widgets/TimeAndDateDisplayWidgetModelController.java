/*
 * Contract for a read-only date and time field: the view only pulls the calendar value to show.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import java.util.GregorianCalendar;

/**
 * Model side of a read-only date and time field.
 */
public interface TimeAndDateDisplayWidgetModelController extends WidgetModelController
{
	GregorianCalendar getTimeAndDate();
}
