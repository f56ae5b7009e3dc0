package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's numeric edit fields: a number is valid within the node's "min"
 * and "max" (an integer field takes whole numbers only); "negate" offers the negate key. A
 * rejected input leaves the core's value, which the field shows again.
 */
@Implements(NumericEditBaseWidgetInterop.class)
public class ShadowNumericEditBaseWidgetInterop extends ShadowWidgetInterop {

    protected ProcessInputReturn number(long ref, String text, boolean integer) {
        JSONObject node = node(ref);
        boolean valid;
        try {
            double number = Double.parseDouble(text);
            valid = (!integer || number == Math.rint(number)) && number >= node.optDouble("min", -Double.MAX_VALUE)
                    && number <= node.optDouble("max", Double.MAX_VALUE);
        } catch (NumberFormatException e) {
            valid = false;
        }
        return judged(ref, text, valid);
    }

    @Implementation
    protected boolean showNegateButton(long ref) {
        return node(ref).optBoolean("negate");
    }

    @Implementation
    protected ProcessInputReturn processInputBlank(long ref) {
        core().received("processInputBlank", name(ref));
        _value = "";
        _specialValue = false;
        _broken = null;
        return new ProcessInputReturn(true, false, true);
    }
}
