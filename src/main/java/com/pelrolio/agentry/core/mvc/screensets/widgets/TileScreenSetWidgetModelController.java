/*
 * Declares the four calls a tile screen set widget answers: tile creation, the single-screen flag
 * and two style JSON strings.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetView;

public interface TileScreenSetWidgetModelController extends WidgetModelController {
	TabbedScreenSetView createScreenSetTile();
	boolean displaySingleScreen();
	String getTabStyleJSONString();
	String getScreenSetHeaderStyleJSONString();
}
