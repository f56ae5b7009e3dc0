/*
 * Assembles the week screen and keeps its shared state: the Calendar with the week's first day,
 * the selected view, the data provider and the listeners, which the columns read back through
 * package methods. The day header panel receives the same Calendar, aligns it to the week's first
 * day and gives each column its date. Every change goes through setDate or showNextWeek or
 * showPreviousWeek and then onDateChanged, where that panel runs before the title bar and listener
 * read the calendar.
 */
package com.sap.maf.uicontrols.calendar.weekview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sap.maf.uicontrols.calendar.dayview.MAFAppointmentView;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentListener;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentSelectionListener;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDataProvider;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDateChangeListener;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * One week of appointments: a title bar with the week and buttons to the previous and next week,
 * a row of day headers, and below them a scrolling 24-hour panel with a column per day (from the
 * locale's first day of the week). Tapping an appointment selects it, long-pressing it or a free
 * time is reported to the listeners, and every change of week is reported with the week's range.
 */
public class MAFCalendarWeekView extends LinearLayout {

	private final String flavor;
	/** Holds the first day of the week shown. */
	private final Calendar calendar = Calendar.getInstance();
	private final IMAFCalendarDataProvider dataProvider;
	private IMAFAppointmentSelectionListener selectionListener;
	private IMAFAppointmentListener editListener;
	private IMAFCalendarDateChangeListener dateChangeListener;
	private MAFCalendarWeekViewHeader header;
	private MAFCalendarWeekDayHeaderPanel dayHeaderPanel;
	private MAFCalendarWeekDayColumnPanel columnPanel;
	private MAFAppointmentView selectedView;

	public MAFCalendarWeekView(Context context, IMAFCalendarDataProvider dataProvider) {
		this(context, dataProvider, null);
	}

	public MAFCalendarWeekView(Context context, IMAFCalendarDataProvider dataProvider, String flavor) {
		super(context);
		this.dataProvider = dataProvider;
		// Flavor may stay null here; the column panel then uses its own default.
		this.flavor = flavor;
		setId(View.generateViewId());
		setOrientation(LinearLayout.VERTICAL);
		calendar.setTime(MAFDateHelper.getDayBoundaryFloor(new Date()));

		header = new MAFCalendarWeekViewHeader(this, weekText(), flavor);
		addView(header);
		// The panel moves the calendar to the first day of the week.
		dayHeaderPanel = new MAFCalendarWeekDayHeaderPanel(context, calendar, flavor);
		addView(dayHeaderPanel);

		columnPanel = new MAFCalendarWeekDayColumnPanel(this, flavor);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(columnPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				24 * MAFCalendarWeekDayColumnPanel.getRow_height()));
		// Height 0 with weight 1 lets the scroll view take the height left under both headers.
		addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Gives each column its day, which loads its appointments.
		dayHeaderPanel.setWeekDayColumns(columnPanel.getColumns());
	}

	/**
	 * @return the start of the first day of the week shown
	 */
	public Date getDate() {
		return calendar.getTime();
	}

	/**
	 * Shows the week of the given date.
	 */
	public void setDate(Date date) {
		// Any day of a week works: the day header panel moves it to the week's first day in
		// onDateChanged.
		calendar.setTime(MAFDateHelper.getDayBoundaryFloor(date));
		onDateChanged();
	}

	public void showNextWeek() {
		calendar.add(Calendar.DAY_OF_YEAR, 7);
		onDateChanged();
	}

	public void showPreviousWeek() {
		calendar.add(Calendar.DAY_OF_YEAR, -7);
		onDateChanged();
	}

	private void onDateChanged() {
		// The columns reload their views, so a kept selection would point at a removed view.
		selectedView = null;
		// Moves the calendar to the week's first day and gives every column its new day.
		dayHeaderPanel.update();
		// Passes the year, week number, number of weeks in the year and the month's short name in
		// the default locale; getShortMonths is indexed by the zero-based MONTH field.
		header.update(calendar.get(Calendar.YEAR), weekText(), calendar.getActualMaximum(Calendar.WEEK_OF_YEAR),
				new DateFormatSymbols().getShortMonths()[calendar.get(Calendar.MONTH)]);
		if (dateChangeListener != null) {
			// Cloned so the shared calendar keeps the first day; six days on is the week's last
			// day, whose day boundary ceil ends the range.
			Calendar last = (Calendar) calendar.clone();
			last.add(Calendar.DAY_OF_YEAR, 6);
			dateChangeListener.onDateRangeChanged(getDate(), MAFDateHelper.getDayBoundaryCeil(last.getTime()));
		}
	}

	private String weekText() {
		return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
	}

	IMAFCalendarDataProvider getDataProvider() {
		return dataProvider;
	}

	/**
	 * Called by a column when one of its appointments is tapped.
	 */
	void onAppointmentClicked(MAFAppointmentView view) {
		// The selection lives here rather than in a column, so tapping in one column deselects a
		// block in another.
		if (selectedView != null) {
			selectedView.setSelected(false);
		}
		selectedView = view;
		view.setSelected(true);
		if (selectionListener != null) {
			selectionListener.onAppointmentSelected(view.getAppointment());
		}
	}

	/**
	 * Called by a column when one of its appointments is long-pressed.
	 */
	void onAppointmentLongPressed(IMAFAppointment appointment) {
		if (selectionListener != null) {
			selectionListener.onAppointmentLongPressed(appointment);
		}
	}

	IMAFAppointmentListener getEditListener() {
		return editListener;
	}

	public void setOnSelectionListener(IMAFAppointmentSelectionListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * @param listener
	 *            told when a free time is long-pressed
	 */
	public void setOnEditListener(IMAFAppointmentListener listener) {
		// Stored only; each column reads it through getEditListener when a free time is
		// long-pressed.
		this.editListener = listener;
	}

	public void setOnDateChangeListener(IMAFCalendarDateChangeListener listener) {
		this.dateChangeListener = listener;
	}
}
