/*
 * Connects a list selection widget to the core through its constructor only; it declares no
 * members, so its behaviour comes from ListWidgetInterop.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class ListSelectionWidgetInterop extends ListWidgetInterop implements ListSelectionWidgetModelController 
{
	ListSelectionWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends ListWidgetView> WidgetViewClass) {
		super(ScreenInterop, WidgetViewClass);
	}
}
