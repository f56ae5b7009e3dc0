/*
 * Base for a string display field adapter; subclasses must implement initialize and FieldAdapter's
 * abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.StringDisplayModel;

public abstract class StringDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(StringDisplayModel model, Context context);

    /**
     * The String value is ignored unless a subclass overrides this.
     */
    public void valueChanged(String newValue)
    {

    }
}
