/*
 * Base for a label display field adapter; subclasses must implement initialize and FieldAdapter's
 * abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.LabelDisplayModel;

public abstract class LabelDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(LabelDisplayModel model, Context context);

    /**
     * Receives the new String and does nothing unless overridden.
     */
    public void valueChanged(String newValue)
    {

    }
}
