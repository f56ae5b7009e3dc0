/*
 * Exposes the field's date to the view through a single GregorianCalendar getter.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import java.util.GregorianCalendar;

/**
 * Model side of a read-only date field.
 */
public interface DateDisplayWidgetModelController extends WidgetModelController
{
	GregorianCalendar getDate();
}
