/*
 * Base for the adapters of an embedded image field: a subclass receives its model and Context
 * through initialize and may override the two empty hooks for image and selection changes.
 */
package com.sap.mobile.platform.client.openui.adapters;

import android.content.Context;

import com.sap.mobile.platform.client.openui.models.EmbeddedImageDisplayModel;

/**
 * Adapter of an embedded image field: draws the model's image divided into cells and shows which
 * cells are selected.
 */
public abstract class EmbeddedImageDisplayAdapter extends FieldAdapter
{
    /**
     * Gives the subclass the model it reads the image, cell grid and selected cells from.
     */
    public abstract void initialize(EmbeddedImageDisplayModel model, Context context);

    /**
     * Empty by default; override to redraw when the image itself changes.
     */
    public void imageChanged()
    {

    }

    /**
     * Empty by default; override to redraw when the selected cells may have changed.
     */
    public void imageSelectionChanged()
    {

    }
}
