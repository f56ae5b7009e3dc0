/*
 * Base for a boolean display field adapter; concrete subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.BooleanDisplayModel;

public abstract class BooleanDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(BooleanDisplayModel model, Context context);

    /**
     * Empty by default, so subclasses override it only if they react to changes.
     */
    public void valueChanged(boolean newValue)
    {

    }
}
