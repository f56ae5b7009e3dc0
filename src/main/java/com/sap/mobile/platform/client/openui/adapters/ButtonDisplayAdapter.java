/*
 * Base for a button field adapter that can receive image and selected-state notifications;
 * subclasses must implement initialize and getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.ButtonDisplayModel;
import com.sap.mobile.platform.core.openui.AgentryImage;

public abstract class ButtonDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(ButtonDisplayModel model, Context context);

    /**
     * No-op default; a subclass overrides it to update its view with the new image.
     */
    public void buttonImageChanged(AgentryImage newImage)
    {

    }

    /**
     * Also a no-op unless overridden.
     */
    public void selectedStateChanged(boolean newSelectedState)
    {

    }
}
