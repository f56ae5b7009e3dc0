/*
 * Contract for a read-only time field: the view only pulls the calendar value to show.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import java.util.GregorianCalendar;

/**
 * Model side of a read-only time field.
 */
public interface TimeDisplayWidgetModelController extends WidgetModelController
{
	GregorianCalendar getTime();
}
