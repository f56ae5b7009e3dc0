package com.sap.maf.uicontrols.calendar.listview;

import android.view.View;

/**
 * The focus listener the list's rows and headers implement to redraw their focus outline and speak
 * their content.
 */
interface OnFocusChangeListener extends View.OnFocusChangeListener {
}
