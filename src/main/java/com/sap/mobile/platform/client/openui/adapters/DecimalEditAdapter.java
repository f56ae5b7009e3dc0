/*
 * Base for a decimal edit field adapter; subclasses implement initialize and FieldAdapter's
 * abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.DecimalEditModel;

public abstract class DecimalEditAdapter extends FieldAdapter
{
    public abstract void initialize(DecimalEditModel model, Context context);

    /**
     * Empty default; a subclass overrides it to handle the new double.
     */
    public void valueChanged(double newValue)
    {

    }
}
