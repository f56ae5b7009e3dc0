/*
 * Base for a duration display field adapter with two value notifications; subclasses implement
 * initialize and getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.DurationDisplayModel;

public abstract class DurationDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(DurationDisplayModel model, Context context);

    /**
     * Takes the value as an int; a no-op unless overridden.
     */
    public void valueChanged(int newValue)
    {

    }

    /**
     * A separate notification that carries a double; it is also empty by default.
     */
    public void fractionalHourValueChanged(double newValue)
    {

    }
}
