/*
 * Gives the view the field's current value as one double.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a read-only decimal field.
 */
public interface DecimalDisplayWidgetModelController extends WidgetModelController
{
	double getValue();
}
