package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a field that shows a whole screen set as tiles inside a detail screen. ScrollDetailView
 * looks through it for the scrollable view under the finger.
 */
public class TileScreenSetWidget extends FrameLayout {

	public TileScreenSetWidget(Context context) {
		super(context);
	}
}
