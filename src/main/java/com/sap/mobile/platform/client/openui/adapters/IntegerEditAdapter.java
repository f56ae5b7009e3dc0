/*
 * Base for an integer edit field adapter; subclasses implement initialize and FieldAdapter's
 * abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.IntegerEditModel;

public abstract class IntegerEditAdapter extends FieldAdapter
{
    public abstract void initialize(IntegerEditModel model, Context context);

    /**
     * Empty default; a subclass overrides it to handle the new int.
     */
    public void valueChanged(int newValue)
    {

    }
}
