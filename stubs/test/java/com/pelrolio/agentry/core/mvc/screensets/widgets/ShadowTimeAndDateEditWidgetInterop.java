package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.GregorianCalendar;

/**
 * Stand-in for the native core's time-and-date edit fields: as the time edit fields, with values
 * "yyyy-MM-dd HH:mm:ss" and the date page's text "dateButton".
 */
@Implements(TimeAndDateEditWidgetInterop.class)
public class ShadowTimeAndDateEditWidgetInterop extends ShadowWidgetInterop {

    @Implementation
    protected GregorianCalendar getTimeAndDate(long ref) {
        return ShadowTimeEditWidgetInterop.calendar(this, ref, "yyyy-MM-dd HH:mm:ss");
    }

    @Implementation
    protected ProcessInputReturn processInput(int year, int month, int day, int hour, int min, int sec, long ref) {
        return ShadowTimeEditWidgetInterop.judged(this, ref,
                String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, min, sec));
    }

    @Implementation
    protected ProcessInputReturn processInputSpecialValue(long ref) {
        return special(ref);
    }

    @Implementation
    protected String dateButtonText(long ref) {
        return node(ref).optString("dateButton");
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
