/*
 * Base for a date-and-time display field adapter; subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.DateAndTimeDisplayModel;

import java.util.GregorianCalendar;

public abstract class DateAndTimeDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(DateAndTimeDisplayModel model, Context context);

    /**
     * No-op default; the new value arrives as a GregorianCalendar for an overriding subclass to
     * show.
     */
    public void valueChanged(GregorianCalendar newValue)
    {

    }
}
