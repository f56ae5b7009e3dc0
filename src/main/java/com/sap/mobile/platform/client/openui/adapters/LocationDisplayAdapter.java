/*
 * Base for a location display field adapter; concrete subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.LocationDisplayModel;
import com.sap.mobile.platform.core.openui.AgentryLocation;

public abstract class LocationDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(LocationDisplayModel model, Context context);

    /**
     * No-op default; an overriding subclass gets the new AgentryLocation to show.
     */
    public void valueChanged(AgentryLocation newValue)
    {

    }
}
