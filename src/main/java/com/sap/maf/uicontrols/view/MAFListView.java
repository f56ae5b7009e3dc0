/*
 * A ListView that adds setFadeColor; its three constructors pass their arguments straight to
 * ListView.
 */
package com.sap.maf.uicontrols.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView whose fading edges take a given colour (for lists drawn on a solid background).
 */
public class MAFListView extends ListView {

	public MAFListView(Context context) {
		super(context);
	}

	public MAFListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MAFListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The list draws its fading edges in its cache colour hint, so that is where the colour goes.
	 */
	public void setFadeColor(int color) {
		setCacheColorHint(color);
		// Redraws the list so the new colour shows at once.
		invalidate();
	}
}
