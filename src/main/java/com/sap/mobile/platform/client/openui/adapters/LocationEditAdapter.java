/*
 * Base for a location edit field adapter; concrete subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.LocationEditModel;
import com.sap.mobile.platform.core.openui.AgentryLocation;

public abstract class LocationEditAdapter extends FieldAdapter
{
    public abstract void initialize(LocationEditModel model, Context context);

    /**
     * Receives the new AgentryLocation and ignores it unless a subclass overrides this.
     */
    public void valueChanged(AgentryLocation newValue)
    {

    }
}
