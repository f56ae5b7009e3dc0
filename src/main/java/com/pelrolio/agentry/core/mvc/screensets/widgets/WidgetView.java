package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * The view side of a widget. WidgetInterop creates one through a constructor taking the model
 * controller and hands it to its detail screen. Views with notifications of their own extend this.
 */
public interface WidgetView
{
}
