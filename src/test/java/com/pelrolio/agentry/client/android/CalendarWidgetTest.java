/*
 * Drives the calendar field of the Schedule module and checks both directions of its traffic with
 * the core. In one direction it checks the appointments that the day, week and list views show. In
 * the other it checks the highlighted-range call the field sends after each move, tap or return to
 * today. Flow.lastReceived gives only the latest call the core received, as a string, so each
 * assertion must come right after the click that caused it. The helpers collect appointment views
 * from the window's view tree and read their titles.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelrolio.agentry.standin.Device;
import com.sap.maf.uicontrols.calendar.dayview.MAFAppointmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * J25: the calendar field shows the core's events of the range shown, and the range the user
 * moves to or the event tapped becomes the core's highlighted range, up to today's.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetTest {
    /**
     * Prefix of every highlighted-range call; the start and end follow it, each as a date and a
     * minute.
     */
    private static final String RANGE = "setHighlightedTimeAndDateRange VisitCalendar ";

    @Test
    public void theCalendarShowsTheCoresEventsAndHighlightsTheRangeChosen() {
        Activity set = Flow.openModule(new Device(), "Schedule");

        // The core highlights 2 March: the day view shows its events.
        assertEquals(List.of("Pump inspection", "Valve repair"), titles(appointments(set.getWindow().getDecorView())));
        // Moving forward one day sends the whole next day as the range, from midnight to the day's
        // last minute.
        set.findViewById("forward".hashCode()).performClick();
        assertEquals(RANGE + "2026-03-03 00:00 2026-03-03 23:59", Flow.lastReceived());
        List<MAFAppointmentView> survey = appointments(set.getWindow().getDecorView());
        assertEquals(List.of("Site survey"), titles(survey));
        // Tapping an event narrows the highlighted range to that event's own start and end instead
        // of the whole day.
        survey.get(0).performClick();
        assertEquals(RANGE + "2026-03-03 08:00 2026-03-03 12:00", Flow.lastReceived());

        set.findViewById(R.id.calendar_widget_week).performClick();
        // The week view holds the events of both days, so the count rises from the day view's one
        // to three.
        assertEquals(3, appointments(set.getWindow().getDecorView()).size());
        set.findViewById(R.id.calendar_widget_list).performClick();
        // Two day headers and their three events in the seven days from the week's first day.
        assertEquals(5, ((ListView) set.findViewById(R.id.listview_list)).getAdapter().getCount());

        Button today = (Button) set.findViewById(R.id.calendar_widget_today);
        assertEquals("Today", today.getText().toString());
        today.performClick();
        // The day comes from the device clock, so the check holds whenever it runs; only the start
        // of the range is compared.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(Flow.lastReceived().startsWith(RANGE + day + " 00:00 "));
    }

    private static List<MAFAppointmentView> appointments(View view) {
        List<MAFAppointmentView> found = Flow.views(view, MAFAppointmentView.class);
        // Views that carry no appointment are dropped, so the lists and counts include only real
        // event views.
        found.removeIf(appointment -> appointment.getAppointment() == null);
        return found;
    }

    private static List<String> titles(List<MAFAppointmentView> views) {
        List<String> titles = new ArrayList<>();
        for (MAFAppointmentView view : views) {
            titles.add(view.getAppointment().getTitle());
        }
        return titles;
    }
}
