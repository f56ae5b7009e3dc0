package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Stand-in for the native core's time edit fields: the value is "HH:mm:ss" (none when empty), valid
 * from the node's "min" to its "max"; the picker's texts are the node's "timeButton", "hour",
 * "minute" and "second". The time-and-date shadow shares this with the format of its own.
 */
@Implements(TimeEditWidgetInterop.class)
public class ShadowTimeEditWidgetInterop extends ShadowWidgetInterop {

    static GregorianCalendar calendar(ShadowWidgetInterop field, long ref, String format) {
        if (field.value(ref).isEmpty()) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(new SimpleDateFormat(format).parse(field.value(ref)));
        } catch (ParseException e) {
            throw new IllegalStateException("A value not of the form " + format, e);
        }
        return calendar;
    }

    static ProcessInputReturn judged(ShadowWidgetInterop field, long ref, String text) {
        boolean valid = text.compareTo(field.node(ref).optString("min")) >= 0
                && text.compareTo(field.node(ref).optString("max", "~")) <= 0;
        return field.judged(ref, text, valid);
    }

    @Implementation
    protected GregorianCalendar getTime(long ref) {
        return calendar(this, ref, "HH:mm:ss");
    }

    @Implementation
    protected ProcessInputReturn processInput(int hour, int min, int sec, long ref) {
        return judged(this, ref, String.format("%02d:%02d:%02d", hour, min, sec));
    }

    @Implementation
    protected ProcessInputReturn processInputSpecialValue(long ref) {
        return special(ref);
    }

    @Implementation
    protected String timeButtonText(long ref) {
        return node(ref).optString("timeButton");
    }

    @Implementation
    protected String timeHourText(long ref) {
        return node(ref).optString("hour");
    }

    @Implementation
    protected String timeMinuteText(long ref) {
        return node(ref).optString("minute");
    }

    @Implementation
    protected String timeSecondText(long ref) {
        return node(ref).optString("second");
    }
}
