package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

/**
 * The LabelDisplayWidgetInterop class provides widget integration with the Agentry core. <br />
 *
 */
public class LabelDisplayWidgetInterop extends WidgetInterop<WidgetView> {

	/**
	 * Declares no members of its own. All behaviour comes from WidgetInterop with a plain
	 * WidgetView.
	 */
	LabelDisplayWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends WidgetView> WidgetViewClass) {
		super(ScreenInterop, WidgetViewClass);
	}
}
