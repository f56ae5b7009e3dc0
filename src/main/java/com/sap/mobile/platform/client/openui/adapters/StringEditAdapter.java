/*
 * Base for a string edit field adapter; subclasses implement initialize and FieldAdapter's
 * abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.StringEditModel;

public abstract class StringEditAdapter extends FieldAdapter
{
    public abstract void initialize(StringEditModel model, Context context);

    /**
     * Empty default; a subclass overrides it to handle the new String.
     */
    public void valueChanged(String newValue)
    {
    }
}
