/*
 * Base for a date display field adapter; concrete subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.DateDisplayModel;

import java.util.GregorianCalendar;

public abstract class DateDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(DateDisplayModel model, Context context);

    /**
     * No-op default; an overriding subclass gets the new date as a GregorianCalendar.
     */
    public void valueChanged(GregorianCalendar newValue)
    {

    }
}
