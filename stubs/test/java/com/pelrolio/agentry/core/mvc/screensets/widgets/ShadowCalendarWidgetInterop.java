package com.pelrolio.agentry.core.mvc.screensets.widgets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * Stand-in for the native core's calendar field. Its node adds "events" ([{title, start, end}]),
 * "highlightStart" / "highlightEnd" (the range highlighted at first, else now) and "today" (the Go
 * To Today button's text); times are "yyyy-MM-dd HH:mm". A new highlighted range is recorded and kept.
 */
@Implements(CalendarWidgetInterop.class)
public class ShadowCalendarWidgetInterop extends ShadowListWidgetInterop {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private GregorianCalendar _start, _end;

    private static GregorianCalendar time(String text) {
        GregorianCalendar time = new GregorianCalendar();
        try {
            if (!text.isEmpty()) time.setTime(new SimpleDateFormat(FORMAT).parse(text));
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
        return time;
    }

    private static GregorianCalendar time(int... t) {
        return new GregorianCalendar(t[0], t[1] - 1, t[2], t[3], t[4], t[5]);
    }

    private JSONObject event(long ref, int index) {
        return node(ref).optJSONArray("events").optJSONObject(index);
    }

    @Implementation
    protected int[] eventsFromDateRange(int sy, int smo, int sd, int sh, int smi, int ss, int ey, int emo, int ed,
            int eh, int emi, int es, boolean inclusive, long ref) {
        GregorianCalendar start = time(sy, smo, sd, sh, smi, ss), end = time(ey, emo, ed, eh, emi, es);
        JSONArray events = node(ref).optJSONArray("events");
        int[] found = new int[events == null ? 0 : events.length()];
        int count = 0;
        for (int i = 0; i < found.length; i++) {
            GregorianCalendar s = time(event(ref, i).optString("start")), e = time(event(ref, i).optString("end"));
            if (inclusive ? !s.after(end) && !e.before(start) : s.before(end) && e.after(start)) {
                found[count++] = i;
            }
        }
        return Arrays.copyOf(found, count);
    }

    @Implementation
    protected String titleForEventAtIndex(int index, long ref) {
        return event(ref, index).optString("title");
    }

    @Implementation
    protected GregorianCalendar startForEventAtIndex(int index, long ref) {
        return time(event(ref, index).optString("start"));
    }

    @Implementation
    protected GregorianCalendar endForEventAtIndex(int index, long ref) {
        return time(event(ref, index).optString("end"));
    }

    @Implementation
    protected void setHighlightedTimeAndDateRange(int sy, int smo, int sd, int sh, int smi, int ss, int ey, int emo,
            int ed, int eh, int emi, int es, long ref) {
        _start = time(sy, smo, sd, sh, smi, ss);
        _end = time(ey, emo, ed, eh, emi, es);
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        core().received("setHighlightedTimeAndDateRange", name(ref), format.format(_start.getTime()),
                format.format(_end.getTime()));
    }

    @Implementation
    protected String gotoTodayButtonText(long ref) {
        return node(ref).optString("today");
    }

    @Implementation
    protected GregorianCalendar getHighlightedRangeStart(long ref) {
        return _start != null ? _start : time(node(ref).optString("highlightStart"));
    }

    @Implementation
    protected GregorianCalendar getHighlightedRangeEnd(long ref) {
        return _end != null ? _end : time(node(ref).optString("highlightEnd"));
    }
}
