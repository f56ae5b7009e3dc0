package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * View of an embedded image widget.
 */
public interface EmbeddedImageWidgetView extends WidgetView
{
	/**
	 * Notification sent when the widget's image has changed
	 */
	void imageChanged();
}
