/*
 * Base for an external-data edit field adapter; subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.ExternalDataEditModel;

public abstract class ExternalDataEditAdapter extends FieldAdapter
{
    public abstract void initialize(ExternalDataEditModel model, Context context);

    /**
     * Empty default; an overriding subclass receives the new String.
     */
    public void valueChanged(String newValue)
    {

    }
}
