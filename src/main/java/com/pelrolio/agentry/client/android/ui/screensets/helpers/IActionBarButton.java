package com.pelrolio.agentry.client.android.ui.screensets.helpers;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A button shown on an action bar or in its menu: text, icon, enabled state, an action, and
 * optional sub entries for a popup menu.
 */
public interface IActionBarButton {

	/**
	 * Add a menu entry shown under this button.
	 */
	void addMenuEntry(IActionBarButton entry);

	/**
	 * Execute the action for this button.
	 */
	void execute();

	/**
	 * @return the button's icon, or null
	 */
	Drawable getIcon();

	/**
	 * @return the menu entries under this button, or null if there are none
	 */
	ArrayList<IActionBarButton> getSubEntries();

	/**
	 * @return the button's text
	 */
	String getText();

	/**
	 * @return true if the button is enabled
	 */
	boolean isEnabled();

	/**
	 * Set the listener told of changes to the enabled state.
	 */
	void setOnEnabledListener(OnEnabledListener listener);

}
