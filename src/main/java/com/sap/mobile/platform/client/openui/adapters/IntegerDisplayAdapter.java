/*
 * Base for an integer display field adapter; subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.IntegerDisplayModel;

public abstract class IntegerDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(IntegerDisplayModel model, Context context);

    /**
     * The int value is ignored unless a subclass overrides this.
     */
    public void valueChanged(int newValue)
    {

    }
}
