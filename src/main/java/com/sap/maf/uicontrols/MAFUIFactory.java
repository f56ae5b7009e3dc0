/*
 * Builds view styling from MAFColorPalette lookups; one shared instance is created lazily and
 * reused, and each call reads the palette for the given flavor afresh.
 */
package com.sap.maf.uicontrols;

import android.content.res.ColorStateList;
import android.widget.CheckedTextView;

/**
 * Styles platform views with the colours of the active style.
 */
public class MAFUIFactory {

	private static MAFUIFactory instance = null;

	public static synchronized MAFUIFactory getInstance() {
		if (instance == null) {
			instance = new MAFUIFactory();
		}
		return instance;
	}

	/**
	 * Gives a drop-down row the spinner text colours of the flavor: disabled, checked, pressed and
	 * normal.
	 */
	public void customizeCheckedTextView(CheckedTextView view, String flavor) {
		MAFColorPalette cp = MAFColorPalette.getInstance();
		// ColorStateList takes the first spec that matches, so a disabled row keeps the disabled
		// colour even when checked or pressed, and the empty spec last is the fallback for every
		// other state.
		int[][] states = new int[][] {
				new int[] { -android.R.attr.state_enabled },
				new int[] { android.R.attr.state_checked },
				new int[] { android.R.attr.state_pressed },
				new int[] {}
		};
		int[] colors = new int[] {
				cp.getSpinnerTextColor_notfocused_notenabled(flavor),
				cp.getSpinnerTextColor_focused_enabled(flavor),
				cp.getSpinnerTextColor_pressed(flavor),
				cp.getSpinnerTextColor_notfocused_enabled(flavor)
		};
		view.setTextColor(new ColorStateList(states, colors));
	}
}
