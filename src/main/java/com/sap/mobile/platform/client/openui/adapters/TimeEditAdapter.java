/*
 * Base for a time edit field adapter; subclasses must implement initialize and FieldAdapter's
 * abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.TimeEditModel;

import java.util.GregorianCalendar;

public abstract class TimeEditAdapter extends FieldAdapter
{
    public abstract void initialize(TimeEditModel model, Context context);

    /**
     * Receives the new GregorianCalendar and does nothing unless overridden.
     */
    public void valueChanged(GregorianCalendar newValue)
    {

    }
}
