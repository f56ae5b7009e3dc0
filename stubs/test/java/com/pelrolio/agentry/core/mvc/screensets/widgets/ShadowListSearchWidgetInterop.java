package com.pelrolio.agentry.core.mvc.screensets.widgets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's search lists: a filter list whose filter text has the node's
 * "searchHint" and starts with its "initialSearch".
 */
@Implements(ListSearchWidgetInterop.class)
public class ShadowListSearchWidgetInterop extends ShadowListFilterWidgetInterop {

    @Implementation
    protected int getFieldWidthInCharsForColumn(int column, long ref) {
        return node(ref).optInt("searchWidth", -1);
    }

    @Implementation
    protected String evaluateInitialValueRule(long ref) {
        return node(ref).optString("initialSearch");
    }

    @Implementation
    protected String getSearchFieldHintText(long ref) {
        return node(ref).optString("searchHint");
    }

    @Implementation
    protected boolean getSearchDialogSupportsAlternateInput(long ref) {
        return node(ref).optBoolean("alternateInput");
    }
}
