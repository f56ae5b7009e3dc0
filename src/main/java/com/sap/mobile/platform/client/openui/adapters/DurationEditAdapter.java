/*
 * Base for a duration edit field adapter with int and double value notifications; subclasses
 * implement initialize and getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.DurationEditModel;

public abstract class DurationEditAdapter extends FieldAdapter
{
    public abstract void initialize(DurationEditModel model, Context context);

    /**
     * A no-op that receives the int form of the value.
     */
    public void valueChanged(int newValue)
    {
        
    }
    
    /**
     * Independent of valueChanged; a subclass may override either or both.
     */
    public void fractionalHourValueChanged(double newValue)
    {
        
    }
}
