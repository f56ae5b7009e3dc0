package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's text edit fields: a text is valid from the node's "minLength" up
 * to its "maxLength" characters (0: no limit); "password" hides it.
 */
@Implements(TextEditWidgetInterop.class)
public class ShadowTextEditWidgetInterop extends ShadowWidgetInterop {

    @Implementation
    protected int getMinLength(long ref) {
        return node(ref).optInt("minLength");
    }

    @Implementation
    protected int getMaxLength(long ref) {
        return node(ref).optInt("maxLength");
    }

    @Implementation
    protected boolean isPasswordInput(long ref) {
        return node(ref).optBoolean("password");
    }

    @Implementation
    protected ProcessInputReturn processInput(long ref, String input) {
        int max = getMaxLength(ref);
        boolean valid = input.length() >= getMinLength(ref) && (max == 0 || input.length() <= max);
        return judged(ref, input, valid);
    }

    @Implementation
    protected ProcessInputReturn processInputSpecialValue(long ref) {
        return special(ref);
    }
}
