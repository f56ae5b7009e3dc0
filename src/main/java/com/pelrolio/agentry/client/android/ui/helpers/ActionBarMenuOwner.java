/*
 * Combines the OnEnabledListener callbacks with a handler that receives the clicked action bar
 * button and returns a boolean.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import com.pelrolio.agentry.client.android.ui.screensets.helpers.IActionBarButton;
import com.pelrolio.agentry.client.android.ui.screensets.helpers.OnEnabledListener;

public interface ActionBarMenuOwner extends OnEnabledListener {
	
	boolean onActionBarButtonClicked(IActionBarButton source);
	
}
