/*
 * Subclasses the support Toolbar so that every title or subtitle change applies the stored header
 * style again. Applying the style sets the background colour when the style has one, and styles
 * each direct TextView child, which is how the toolbar holds its title and subtitle. The styles
 * arrive after construction through the setters, and only the header style is applied here.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;

/**
 * The top toolbar of the client's screens (R.id.topToolbar in the layouts). It shows the title and
 * subtitle the activity sets, styled by the application's screen set header style, and keeps the
 * application's tab style for the tabs stacked with it. A missing or default style leaves the
 * toolbar's own look.
 */
public class StackableTabToolbar extends Toolbar {

	private Styles _screenSetHeaderStyles;
	private Styles _tabStyles;

	public StackableTabToolbar(Context context) {
		super(context);
	}

	public StackableTabToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StackableTabToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Sets the style of the title, the subtitle and the toolbar's background, and applies it now.
	 *
	 * @param styles
	 *            the style, or null for none
	 */
	public void setScreenSetHeaderStyles(Styles styles) {
		_screenSetHeaderStyles = styles;
		applyScreenSetHeaderStyles();
	}

	/**
	 * Sets the style for the tabs shown with this toolbar.
	 *
	 * @param styles
	 *            the style, or null for none
	 */
	public void setTabStyles(Styles styles) {
		_tabStyles = styles;
	}

	@Override
	public void setTitle(CharSequence title) {
		// The toolbar creates its title view on the first non-empty title, so the style is
		// applied again after every change.
		super.setTitle(title);
		applyScreenSetHeaderStyles();
	}

	@Override
	public void setSubtitle(CharSequence subtitle) {
		super.setSubtitle(subtitle);
		// The subtitle view may also be created by this call, which is why the style is applied
		// again.
		applyScreenSetHeaderStyles();
	}

	/**
	 * Applies the header style to the toolbar's text views (title and subtitle) and its
	 * background colour to the toolbar.
	 */
	private void applyScreenSetHeaderStyles() {
		// The Toolbar constructor calls setTitle before this class's fields are set, so the style
		// is still null then.
		if (_screenSetHeaderStyles == null || _screenSetHeaderStyles.isDefaultStyle()) {
			return;
		}

		// Without a background colour in the style the toolbar keeps its own background, and the
		// text style still applies.
		if (_screenSetHeaderStyles.isBgColorSet()) {
			setBackgroundColor(_screenSetHeaderStyles.getBackgroundColorAsInt());
		}

		// Only direct children are walked. Any TextView added as a direct child is styled along
		// with the title and subtitle.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TextView) {
				_screenSetHeaderStyles.apply((TextView) child);
			}
		}
	}
}
