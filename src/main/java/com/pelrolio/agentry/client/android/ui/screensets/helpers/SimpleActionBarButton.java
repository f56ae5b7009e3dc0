package com.pelrolio.agentry.client.android.ui.screensets.helpers;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * This class represents a button for an action bar (useful for menus)
 */
public class SimpleActionBarButton implements IActionBarButton {

	/** The Icon. */
	Drawable _icon;

	/** The text value. */
	String _text;

	/** The Enabled flag. */
	boolean _enabled = true;

	/** The onClick listener. */
	Runnable _onClickListener;

	/**
	 * A listener that can be used to get notifications on changing button
	 * states (enable/disable).
	 */
	OnEnabledListener _onEnabledListener;

	/**
	 * Constructs a button
	 */
	public SimpleActionBarButton(String text, Drawable icon, Runnable onClickListener) {
		// Text, icon and listener are fixed at construction; only the enabled state changes later.
		_text = text;
		_icon = icon;
		_onClickListener = onClickListener;
	}

	/**
	 * Execute the action for this button
	 */
	@Override
	public void execute() {
		// A null listener makes execute a no-op. Enabled state is not checked here.
		if (_onClickListener != null) {
			_onClickListener.run();
		}
	}

	/**
	 * Returns the buttons icon
	 * 
	 * @return the buttons icon
	 */
	@Override
	public Drawable getIcon() {
		return _icon;
	}

	/**
	 * Return the menu entries. A simple action bar button has none
	 *
	 * @return array of menu entries
	 */
	@Override
	public ArrayList<IActionBarButton> getSubEntries() {
		return null;
	}

	/**
	 * Returns the buttons text
	 * 
	 * @return the buttons text
	 */
	@Override
	public String getText() {
		return _text;
	}

	/**
	 * Returns if the button is enabled
	 *
	 * @return true is enabled, false if not
	 */
	@Override
	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * This will allow one to keep track of changes to the enabled state of a
	 * button
	 */
	@Override
	public void setOnEnabledListener(OnEnabledListener listener) {
		_onEnabledListener = listener;
	}

	/**
	 * Set if the button is enabled
	 * 
	 * @param isEnabled
	 */
	public void setEnabled(boolean isEnabled) {
		_enabled = isEnabled;
		// The listener is notified on every call, even when the value does not change.
		if (_onEnabledListener != null) {
			_onEnabledListener.onEnabled(this, _enabled);
		}
	}

	/**
	 * Simple action bar buttons do not support menus
	 */
	@Override
	public void addMenuEntry(IActionBarButton entry) {
		// Entries are dropped silently, and getSubEntries always returns null.
		return;
	}

}
