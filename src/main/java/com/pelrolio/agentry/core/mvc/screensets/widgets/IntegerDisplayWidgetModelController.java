/*
 * Gives the view the field's current value as one int.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a read-only integer field.
 */
public interface IntegerDisplayWidgetModelController extends WidgetModelController
{
	int getValue();
}
