/*
 * Bridges a tile screen set widget to its native peer. It creates the tabbed screen set view it
 * hosts and reads the single-screen flag and the tab and header style JSON strings. Each getter
 * brackets its native call with begin and end calls, with the end in finally, and falls back to a
 * fixed value when the native object is invalid.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetView;

public class TileScreenSetWidgetInterop extends WidgetInterop<WidgetView> implements TileScreenSetWidgetModelController {

	protected TileScreenSetWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TileScreenSetWidgetModelController#createScreenSetTile()
	 */
	@Override
	public TabbedScreenSetView createScreenSetTile() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// No screen set view is created for an invalid native object; callers get null and
				// must handle it.
				return null;
			}
			return this.createScreenSetTile(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.TileScreenSetWidgetModelController#displaySingleScreen()
	 */
	@Override
	public boolean displaySingleScreen() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// False is returned for single-screen display when the native object is invalid.
				return false;
			}
			return this.displaySingleScreen(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	@Override
	public String getTabStyleJSONString() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// An empty string is returned here, and in the header style getter below, when the
				// native object is invalid, so the caller gets no style rather than null.
				return "";
			}
			return this.getTabStyleJSONString(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	@Override
	public String getScreenSetHeaderStyleJSONString() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return "";
			}
			return this.getScreenSetHeaderStyleJSONString(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private native TabbedScreenSetView createScreenSetTile(long nativeReference);
	private native boolean displaySingleScreen(long nativeReference);
	private native String getTabStyleJSONString(long nativeReference);
	private native String getScreenSetHeaderStyleJSONString(long nativeReference);
}
