package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's integer edit fields: whole numbers judged by the node's limits.
 */
@Implements(IntegerEditWidgetInterop.class)
public class ShadowIntegerEditWidgetInterop extends ShadowNumericEditBaseWidgetInterop {

    @Implementation
    protected ProcessInputReturn processInput(long ref, String value) {
        return number(ref, value, true);
    }

    @Implementation
    protected ProcessInputReturn processInputSpecialValue(long ref) {
        return special(ref);
    }
}
