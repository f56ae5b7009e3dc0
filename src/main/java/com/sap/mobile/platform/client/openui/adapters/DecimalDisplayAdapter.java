/*
 * Base for a decimal display field adapter; subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.DecimalDisplayModel;

public abstract class DecimalDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(DecimalDisplayModel model, Context context);

    /**
     * The double value is ignored unless a subclass overrides this.
     */
    public void valueChanged(double newValue)
    {

    }
}
