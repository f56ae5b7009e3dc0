/*
 * Builds views of the calendar widgets over an in-memory appointment list, under Robolectric, and
 * checks what they show and what they report. Before each test the list gets four appointments
 * placed relative to today's day boundary. The provider answers each view's range query from that
 * list. One Listener is registered for selection, edit and date-change callbacks and appends every
 * event as a string to heard, so a test can compare the exact order of events across clicks and
 * paging. layOut gives each view a fixed 720 by 1280 size before its children are inspected, and
 * the tree-walking helpers then find the appointment views by title.
 */
package com.sap.maf.uicontrols.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.dayview.MAFAppointmentView;
import com.sap.maf.uicontrols.calendar.dayview.MAFCalendarDayView;
import com.sap.maf.uicontrols.calendar.dayview.MAFCalendarDayViewPanel;
import com.sap.maf.uicontrols.calendar.dayview.MAFMetaAppointmentView;
import com.sap.maf.uicontrols.calendar.listview.IMAFCalendarListViewSelectionListener;
import com.sap.maf.uicontrols.calendar.listview.MAFCalendarListCellView;
import com.sap.maf.uicontrols.calendar.listview.MAFCalendarListHeaderView;
import com.sap.maf.uicontrols.calendar.listview.MAFCalendarListView;
import com.sap.maf.uicontrols.calendar.model.DefaultMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.DefaultMAFCalendar;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentListener;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendar;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDataProvider;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDateChangeListener;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;
import com.sap.maf.uicontrols.calendar.weekview.MAFCalendarWeekView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J44: the list, day and week views show the provider's appointments of their range, page, and
 * report selection, long-press and date changes to their listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewsTest {

    /**
     * Robolectric's application; it serves as the context for every view built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final IMAFCalendar work = new DefaultMAFCalendar("Work", "w", Color.rgb(0x40, 0x80, 0xC0));
    private final List<IMAFAppointment> appointments = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    /**
     * Appointment times and the day offsets written into heard are counted from this value, so
     * expectations don't depend on the time of day a test runs.
     */
    private final Date today = MAFDateHelper.getDayBoundaryFloor(new Date());
    /**
     * JUnit makes a new instance for each test, so makeAppointments fills these and the
     * appointments list afresh every time.
     */
    private IMAFAppointment standup, planning, review, later;

    /** Appointments that overlap the asked range. */
    private final IMAFCalendarDataProvider provider = (start, end) -> {
        // Both range ends are inclusive: an appointment that ends exactly at the range start, or
        // starts exactly at its end, is still returned. For example, Night (yesterday 22:00 to
        // today 02:00) overlaps both yesterday's and today's range.
        List<IMAFAppointment> result = new ArrayList<>();
        for (IMAFAppointment a : appointments) {
            if (a.getStartDate().compareTo(end) <= 0 && a.getEndDate().compareTo(start) >= 0) {
                result.add(a);
            }
        }
        return result;
    };

    /**
     * One object serves as selection, edit and date-change listener, so heard holds the events of
     * all three in the order they fired.
     */
    private final Listener listener = new Listener();

    private class Listener implements IMAFCalendarListViewSelectionListener, IMAFAppointmentListener,
            IMAFCalendarDateChangeListener {
        public void onAppointmentSelected(IMAFAppointment a) { heard.add("selected " + a.getTitle()); }
        public void onAppointmentLongPressed(IMAFAppointment a) { heard.add("long " + a.getTitle()); }
        /**
         * hm gives 24-hour times, so a create request from 9:30 to 10:30 is recorded as "create
         * 09:30-10:30".
         */
        public void onCreateAppointment(Date s, Date e) { heard.add("create " + hm(s) + "-" + hm(e)); }
        public void onDateRangeChanged(Date s, Date e) {
            // Both dates become day offsets from today, and " ceil" is added when the end already
            // equals its own day's upper boundary. Moving the day view to tomorrow is recorded as
            // "range 1 1 ceil".
            heard.add("range " + days(s) + " " + days(e) + (e.equals(MAFDateHelper.getDayBoundaryCeil(e)) ? " ceil" : ""));
        }
    }

    @Before
    public void makeAppointments() {
        // Standup (10:00 to 11:00) and Planning (10:30 to 12:00) overlap on purpose. Review falls
        // on the next day, and Later is seven days ahead, so it lies outside the first page of the
        // list and week views.
        standup = add("Standup", 0, 10, 0, 0, 11, 0);
        planning = add("Planning", 0, 10, 30, 0, 12, 0);
        review = add("Review", 1, 14, 0, 1, 15, 0);
        later = add("Later", 7, 9, 0, 7, 10, 0);
    }

    @Test
    public void listViewPagesSelectsCollapsesAndReportsLongPress() {
        MAFCalendarListView calendar = new MAFCalendarListView(app, provider);
        calendar.setOnSelectionListener(listener);
        // The list only has child rows after measure and layout, which is why getChildAt is used
        // only on a laid-out view.
        ListView list = layOut(calendar).findViewById(com.pelrolio.agentry.client.android.R.id.listview_list);
        // Day header, its two appointments, the next day's header and appointment.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(today, list.getAdapter().getItem(0));
        // Rows run header, Standup, Planning, so Planning is at 2 because it starts after Standup
        // on the same day.
        assertEquals(planning, list.getAdapter().getItem(2));

        // Child index equals adapter position here because all five rows fit in 1280 pixels and
        // the list is not scrolled.
        MAFCalendarListCellView reviewCell = (MAFCalendarListCellView) list.getChildAt(4);
        assertEquals(review, reviewCell.getAppointment());
        reviewCell.performClick();
        assertEquals(4, list.getCheckedItemPosition());
        reviewCell.performLongClick();
        // No date-change listener is set on the list view, so only the click and the long press
        // are recorded.
        assertEquals(List.of("selected Review", "long Review"), heard);

        // Collapsing today leaves only its header.
        ((ViewGroup) list.getChildAt(0)).findViewById(com.pelrolio.agentry.client.android.R.id.MAFListViewHeaderMoreIcon)
                .performClick();
        // What is left is today's header, tomorrow's header and Review.
        assertEquals(3, list.getAdapter().getCount());
        // Laying out again refreshes the child rows, so child 0 reflects the collapsed state.
        layOut(calendar);
        assertTrue(((MAFCalendarListHeaderView) list.getChildAt(0)).isHidden());

        calendar.setDate(plusDays(7));
        // The adapter is read again after paging rather than reusing the earlier reference.
        ListAdapter week2 = list.getAdapter();
        // The page starting seven days ahead holds only that day's header and Later.
        assertEquals(2, week2.getCount());
        assertEquals(later, week2.getItem(1));
    }

    @Test
    public void listViewKeepsDayHeadersHiddenWithNewProviders() {
        MAFCalendarListView calendar = new MAFCalendarListView(app, provider);
        // No layout is needed here, since only the adapter's count is checked.
        ListView list = calendar.findViewById(R.id.listview_list);
        calendar.setShowDayHeaders(false);
        calendar.setDataProvider(provider);
        // Without headers, the count is Standup, Planning and Review. The next calls check that
        // replacing the data or view provider doesn't bring the headers back.
        assertEquals(3, list.getAdapter().getCount());
        calendar.setViewProvider(null);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void listCellsUseTheListsFlavor() {
        HashMap<String, HashMap<String, String>> states = new HashMap<>();
        states.put("independent", new HashMap<>(Map.of("CellTitleLabel", "#FF00AA00")));
        // The palette key joins "CalendarListView." with the flavor passed to the view's
        // constructor. The inner map sets the cell title colour for the "independent" state.
        MAFColorPalette.getInstance().setCustomProperties(new HashMap<>(Map.of("CalendarListView.Green", states)));
        ListView list = layOut(new MAFCalendarListView(app, provider, "Green")).findViewById(R.id.listview_list);
        // Child 1 is the first appointment cell, because child 0 is today's header.
        assertEquals(0xFF00AA00, ((TextView) list.getChildAt(1).findViewById(R.id.MAFListViewCellTitleLabel))
                .getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "en-rAU")
    public void listCellShowsAmForALowerCaseMarker() {
        // The en-AU locale is used for its lower-case AM/PM marker. Standup at 10:00 is the first
        // cell, so its period label must read "AM" in upper case.
        ListView list = layOut(new MAFCalendarListView(app, provider)).findViewById(R.id.listview_list);
        assertEquals("AM", ((TextView) list.getChildAt(1).findViewById(R.id.MAFListViewCellHourPeriodLabel))
                .getText().toString());
    }

    @Test
    public void dayViewPagesSelectsAndReportsLongPresses() {
        // Night runs across midnight, from yesterday 22:00 to today 02:00.
        add("Night", -1, 22, 0, 0, 2, 0);
        MAFCalendarDayView day = new MAFCalendarDayView(app, provider);
        day.setOnSelectionListener(listener);
        day.setOnEditListener(listener);
        day.setOnDateChangeListener(listener);
        layOut(day);

        // Standup and Planning overlap, so they stand side by side; Night is cut at midnight.
        List<MAFAppointmentView> views = appointmentViews(day);
        // Today shows Night, Standup and Planning; Review belongs to tomorrow.
        assertEquals(3, views.size());
        MAFAppointmentView night = find(views, "Night");
        // Start and end are read in hours from the start of the shown day, so Night is clipped to
        // 0 through 2.
        assertEquals(0f, night.getStartTime(), 0f);
        assertEquals(2f, night.getEndTime(), 0f);
        assertTrue(find(views, "Standup").getParent() instanceof MAFMetaAppointmentView);

        find(views, "Planning").performClick();
        assertTrue(find(views, "Planning").isSelected());
        find(views, "Standup").performClick();
        // Clicking Standup clears Planning, so only one appointment stays selected.
        assertTrue(!find(views, "Planning").isSelected());
        find(views, "Standup").performLongClick();
        // A long press on the panel at 9:40 offers 9:30 to 10:30.
        MAFCalendarDayViewPanel panel = (MAFCalendarDayViewPanel) find(views, "Night").getParent();
        // The row height is the pixel height of one hour, so 9 plus 40/60 rows is 9:40. The down
        // event is dispatched first so that the panel has a touch position when the long click
        // follows.
        float y = MAFCalendarDayViewPanel.getRow_height() * (9 + 40 / 60f);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 100, y, 0);
        panel.dispatchTouchEvent(down);
        panel.performLongClick();

        // The day and week views must give their paging buttons the ids "forward".hashCode() and
        // "back".hashCode(), or findViewById returns null here.
        day.findViewById("forward".hashCode()).performClick();
        assertEquals(List.of("Review"), titles(appointmentViews(day)));
        day.findViewById("back".hashCode()).performClick();
        day.findViewById("back".hashCode()).performClick();
        // Going back twice from tomorrow reaches yesterday, where only Night overlaps the range.
        assertEquals(List.of("Night"), titles(appointmentViews(day)));
        // The first layout adds no range entry; only the three button presses report date changes.
        assertEquals(List.of("selected Planning", "selected Standup", "long Standup", "create 09:30-10:30",
                "range 1 1 ceil", "range 0 0 ceil", "range -1 -1 ceil"), heard);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void resizedAppointmentKeepsItsMinimumLengthAtHigherDensity() {
        // The panel is built directly and never laid out, so only the row height and the view's
        // layout parameters matter here.
        MAFCalendarDayViewPanel panel = new MAFCalendarDayViewPanel(new MAFCalendarDayView(app, provider), null);
        MAFAppointmentView view = new MAFAppointmentView(app, standup);
        view.setShift_type(MAFAppointmentView.ShiftType.END_SHIFT);
        int row = MAFCalendarDayViewPanel.getRow_height();
        panel.shiftAppointment(view, 0, 10 * row, 11 * row, 10 * row);
        // The expected height converts the minimum length from minutes to pixels at one row per
        // hour. For example, 30 minutes at a 100-pixel row gives 50 pixels, and integer division
        // drops any fraction.
        assertEquals(view.getAppointmentMinLength() * row / 60, view.getLayoutParams().height);
    }

    @Test
    public void weekViewPagesSelectsAndReportsLongPresses() {
        MAFCalendarWeekView week = new MAFCalendarWeekView(app, provider);
        week.setOnSelectionListener(listener);
        week.setOnEditListener(listener);
        week.setOnDateChangeListener(listener);
        layOut(week);
        Calendar first = Calendar.getInstance();
        first.setTime(today);
        // Setting DAY_OF_WEEK can move the date forward past today. The next step then goes back
        // one week, so first is never later than today.
        first.set(Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek());
        if (first.getTime().after(today)) {
            first.add(Calendar.DAY_OF_YEAR, -7);
        }
        // first keeps today's time of day (the day boundary), so it must match the view's date
        // exactly.
        assertEquals(first.getTime(), week.getDate());
        assertTrue(titles(appointmentViews(week)).containsAll(List.of("Standup", "Planning")));
        // first is at most today, so the week ends by today plus 6, and Later at today plus 7
        // falls outside it.
        assertTrue(!titles(appointmentViews(week)).contains("Later"));

        find(appointmentViews(week), "Standup").performClick();
        find(appointmentViews(week), "Planning").performLongClick();

        week.findViewById("forward".hashCode()).performClick();
        // first is later than today minus 7, so the next week (first plus 7 to first plus 13)
        // always contains today plus 7.
        assertTrue(titles(appointmentViews(week)).contains("Later"));
        find(appointmentViews(week), "Later").performClick();
        // firstDay is zero or negative. For example, on a Wednesday with weeks starting on Sunday
        // it is -3, and the expected range entry becomes "range 4 10 ceil".
        long firstDay = (first.getTimeInMillis() - today.getTime()) / 86400000L;
        assertEquals(List.of("selected Standup", "long Planning",
                "range " + (firstDay + 7) + " " + (firstDay + 13) + " ceil", "selected Later"), heard);
    }

    @Test
    @Config(qualifiers = "en-rEG")
    public void weekViewStartsOnTheFirstDayOfWeekBeforeTheDate() {
        // Weeks start on Saturday here, so any other day lies after the first day of its week.
        MAFCalendarWeekView week = new MAFCalendarWeekView(app, provider);
        // The view starts on the first day of the current week, which is never after today.
        assertTrue(!week.getDate().after(today));
        week.setDate(new GregorianCalendar(2024, Calendar.JUNE, 9).getTime());
        // 9 June 2024 is a Sunday, so its week, starting on Saturday, begins on 8 June.
        assertEquals(new GregorianCalendar(2024, Calendar.JUNE, 8).getTime(), week.getDate());
    }

    // Helpers

    private IMAFAppointment add(String title, int startDay, int startHour, int startMinute, int endDay, int endHour,
            int endMinute) {
        // Every appointment belongs to the one work calendar and uses the same location.
        IMAFAppointment a = new DefaultMAFAppointment(work, at(startDay, startHour, startMinute),
                at(endDay, endHour, endMinute), title, "Room 1");
        appointments.add(a);
        return a;
    }

    /**
     * Offsets days from today, then sets the clock time; for example, at(-1, 22, 0) is yesterday
     * at 22:00.
     */
    private Date at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTime(plusDays(day));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    /**
     * Calendar.add rolls over month and year ends, so negative or large offsets stay valid dates.
     */
    private Date plusDays(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }

    private long days(Date d) {
        // Rounding, rather than truncating, keeps a 23- or 25-hour day across a daylight-saving
        // change counting as one day.
        return Math.round((MAFDateHelper.getDayBoundaryFloor(d).getTime() - today.getTime()) / 86400000.0);
    }

    private static String hm(Date d) {
        return String.format("%tR", d);
    }

    private static <T extends View> T layOut(T view) {
        // Exact specs force the same 720 by 1280 size in every test. Measure and layout must both
        // run before the views create their rows or place their appointments.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /**
     * Walks the tree depth first, parent before children, so results follow the order of the
     * children. Appointment views without an appointment are left out, so find and titles never
     * see a null appointment.
     */
    private static List<MAFAppointmentView> appointmentViews(View view) {
        List<MAFAppointmentView> found = new ArrayList<>();
        if (view instanceof MAFAppointmentView && ((MAFAppointmentView) view).getAppointment() != null) {
            found.add((MAFAppointmentView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(appointmentViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Returns the first view whose title matches.
     */
    private static MAFAppointmentView find(List<MAFAppointmentView> views, String title) {
        for (MAFAppointmentView v : views) {
            if (v.getAppointment().getTitle().equals(title)) {
                return v;
            }
        }
        // The error lists the titles that were found, so a failing test shows what the view
        // actually held.
        throw new AssertionError("No appointment " + title + " in " + titles(views));
    }

    /**
     * Titles come back in tree order, which is why the tests compare exact lists only where a
     * single appointment is expected.
     */
    private static List<String> titles(List<MAFAppointmentView> views) {
        List<String> titles = new ArrayList<>();
        for (MAFAppointmentView v : views) {
            titles.add(v.getAppointment().getTitle());
        }
        return titles;
    }
}
