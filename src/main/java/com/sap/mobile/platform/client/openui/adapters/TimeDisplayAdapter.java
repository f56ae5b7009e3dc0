/*
 * Base for a time display field adapter; subclasses must implement initialize and FieldAdapter's
 * abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.TimeDisplayModel;

import java.util.GregorianCalendar;

public abstract class TimeDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(TimeDisplayModel model, Context context);

    /**
     * No-op default; an overriding subclass receives the new time as a GregorianCalendar.
     */
    public void valueChanged(GregorianCalendar newValue)
    {

    }
}
