/*
 * Base for a date-and-time edit field adapter; subclasses must implement initialize and
 * FieldAdapter's abstract getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.DateAndTimeEditModel;

import java.util.GregorianCalendar;

public abstract class DateAndTimeEditAdapter extends FieldAdapter
{
    public abstract void initialize(DateAndTimeEditModel model, Context context);

    /**
     * Receives the new GregorianCalendar value; it does nothing unless overridden.
     */
    public void valueChanged(GregorianCalendar newValue)
    {

    }
}
