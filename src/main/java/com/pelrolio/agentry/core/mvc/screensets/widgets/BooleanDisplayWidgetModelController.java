package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a read-only boolean field.
 */
public interface BooleanDisplayWidgetModelController extends WidgetModelController
{
	/**
	 * @return the current value of the field
	 */
	boolean value();
}
