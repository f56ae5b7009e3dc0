package com.pelrolio.agentry.client.android.ui.screensets.helpers;

/**
 * Told whenever an action bar button's enabled state is set, so the menu showing the button can
 * follow it.
 */
public interface OnEnabledListener {

	/**
	 * Called on every setEnabled of the button, even when the value does not change.
	 *
	 * @param source
	 *            the button whose state was set
	 * @param enabled
	 *            the new enabled state
	 */
	void onEnabled(IActionBarButton source, boolean enabled);

}
