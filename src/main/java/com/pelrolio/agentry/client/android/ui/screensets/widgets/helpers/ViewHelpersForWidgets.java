package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.pelrolio.agentry.client.android.R;

/**
 * Helper methods for configuring the views used by widgets.
 *
 */
public final class ViewHelpersForWidgets
{
    private ViewHelpersForWidgets()
    {
        // utility class, only static methods.
    }

    /**
     * Each call loads the selector again and replaces whatever background the row had.
     */
    public static void configureListViewChildCommonStuff(View view)
    {
        Drawable listSelector = view.getContext().getResources().getDrawable(R.drawable.list_item_selector);
        view.setBackgroundDrawable(listSelector);
    }

    public static void configureListViewCommonStuff(ListView listView)
    {
    }
}
