package com.pelrolio.agentry.core.mvc.screensets.widgets;

import android.view.View;

import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.DurationDisplayFormat;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.GregorianCalendar;

/**
 * Stand-in for the native core's fields that the client shows only through extensions (boolean
 * edit, button, date edit, duration edit, external data), and for its alternate input. Each
 * field's "value" is text: "true"/"false", "yyyy-MM-dd", minutes, a file path. Every input reaches
 * the core (received "processInput name value"); a duration outside the node's "min" and "max"
 * is rejected and leaves the value.
 */
public final class ExtensionFieldShadows {
    private ExtensionFieldShadows() {}

    /**
     * Scanned data the core received goes into the focused field when that field takes alternate
     * input, and the field shows it.
     */
    public static void alternateInput(String data) {
        for (WidgetInterop<?> field : StandInCore.current().objects(WidgetInterop.class)) {
            if (((View) field._widget).hasFocus() && field.getSupportsAlternateInput()) {
                ShadowWidgetInterop shadow = Shadow.extract(field);
                shadow._value = data;
                ((Widget<?>) field._widget).update();
            }
        }
    }

    static ProcessInputReturn accept(ShadowWidgetInterop field, long ref, String value) {
        field.core().received("processInput", field.name(ref), value);
        field._value = value;
        return new ProcessInputReturn(true, false, true);
    }

    @Implements(BooleanEditWidgetInterop.class)
    public static class ShadowBooleanEditWidgetInterop extends ShadowWidgetInterop {
        /** The native value(long), named apart from the inherited value(ref). */
        @Implementation(methodName = "value")
        protected boolean booleanValue(long ref) {
            return Boolean.parseBoolean(value(ref));
        }

        @Implementation
        protected ProcessInputReturn processInput(boolean input, long ref) {
            return accept(this, ref, String.valueOf(input));
        }
    }

    /**
     * A button field: its node's "text"; its value is whether it is selected, which a press
     * toggles.
     */
    @Implements(ButtonWidgetInterop.class)
    public static class ShadowButtonWidgetInterop extends ShadowWidgetInterop {
        @Implementation
        protected String getButtonText(long ref) {
            return node(ref).optString("text");
        }

        @Implementation
        protected boolean selected(long ref) {
            return Boolean.parseBoolean(value(ref));
        }

        @Implementation
        protected ProcessInputReturn processInput(long ref) {
            return accept(this, ref, String.valueOf(!selected(ref)));
        }
    }

    @Implements(DateEditWidgetInterop.class)
    public static class ShadowDateEditWidgetInterop extends ShadowWidgetInterop {
        @Implementation
        protected GregorianCalendar getDate(long ref) {
            String[] date = value(ref).split("-");
            return new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }

        @Implementation
        protected ProcessInputReturn processInput(int year, int month, int day, long ref) {
            return accept(this, ref, String.format("%04d-%02d-%02d", year, month, day));
        }
    }

    /**
     * A duration in minutes, in the node's "format" (a DurationDisplayFormat).
     */
    @Implements(DurationEditWidgetInterop.class)
    public static class ShadowDurationEditWidgetInterop extends ShadowWidgetInterop {
        @Implementation
        protected DurationDisplayFormat getDurationDisplayFormat(long ref) {
            return DurationDisplayFormat.valueOf(node(ref).optString("format"));
        }

        @Implementation
        protected int getValue(long ref) {
            return Integer.parseInt(value(ref));
        }

        @Implementation
        protected int getNumberMinValue(long ref) {
            return node(ref).optInt("min");
        }

        @Implementation
        protected int getNumberMaxValue(long ref) {
            return node(ref).optInt("max");
        }

        @Implementation
        protected ProcessInputReturn processInput(int minutes, long ref) {
            if (minutes < getNumberMinValue(ref) || minutes > getNumberMaxValue(ref)) {
                core().received("processInput", name(ref), minutes, "rejected");
                return new ProcessInputReturn(false, false, false);
            }
            return accept(this, ref, String.valueOf(minutes));
        }
    }

    @Implements(ExternalDataWidgetInterop.class)
    public static class ShadowExternalDataWidgetInterop extends ShadowWidgetInterop {
        @Implementation
        protected String valueAsStringForDisplay(long ref) {
            return value(ref);
        }

        @Implementation
        protected ProcessInputReturn processInput(long ref, String path) {
            return accept(this, ref, path);
        }

        @Implementation
        protected String browserButtonTitle(long ref) {
            return node(ref).optString("browse");
        }
    }
}
