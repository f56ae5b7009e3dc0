/*
 * Base for a collection field adapter that receives whole-collection and per-index item
 * notifications; concrete subclasses implement initialize and getView.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.CollectionDisplayModel;

/**
 * Defines the interface for a Display field.
 */
public abstract class CollectionDisplayAdapter extends FieldAdapter
{
    public abstract void initialize(CollectionDisplayModel model, Context context);
    
    /**
     * Every notification below defaults to a no-op, so a subclass overrides only those it handles.
     */
    public void allItemsChanged()
    {

    }

    /**
     * The index is passed through unchecked; any bounds check is left to the overriding subclass.
     */
    public void itemAdded(int index)
    {
        
    }

    public void itemRemoved(int index)
    {
        
    }

    public void itemSelected(int index)
    {
        
    }

    public void itemChanged(int index)
    {
        
    }
}
