package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import com.pelrolio.agentry.core.FilterParameters;

/**
 * Answer of a ListFilterPopupDialog: the condition the user saved, or a request to delete the
 * condition being edited.
 */
public interface FilterCondition
{
    /**
     * The user saved the condition.
     */
    void finish(FilterParameters filterParameters);

    /**
     * The user chose delete (deleteItem true) for the condition being edited.
     */
    void delete(boolean deleteItem);
}
