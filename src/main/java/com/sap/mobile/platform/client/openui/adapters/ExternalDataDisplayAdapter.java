/*
 * Base for an external-data display field adapter; subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.ExternalDataDisplayModel;

public abstract class ExternalDataDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(ExternalDataDisplayModel model, Context context);

    /**
     * The new String value is ignored unless a subclass overrides this.
     */
    public void valueChanged(String newValue)
    {

    }
}
