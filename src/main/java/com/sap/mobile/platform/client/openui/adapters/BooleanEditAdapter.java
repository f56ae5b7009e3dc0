/*
 * Base for a boolean edit field adapter; concrete subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.BooleanEditModel;

public abstract class BooleanEditAdapter extends FieldAdapter
{
    public abstract void initialize(BooleanEditModel model, Context context);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void valueChanged(boolean newValue)
    {

    }
}
