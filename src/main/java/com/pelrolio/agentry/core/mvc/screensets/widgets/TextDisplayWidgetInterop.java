/*
 * Wraps a text display widget; it declares no methods of its own and implements no controller
 * interface beyond what WidgetInterop provides.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class TextDisplayWidgetInterop extends WidgetInterop<WidgetView> {

	TextDisplayWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}

}
