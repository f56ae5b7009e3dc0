/*
 * Builds the day screen from a header, a ScrollView holding the hour panel, and a gesture detector
 * fed by onTouch. The shared Calendar holds the day shown; setDate, showNextDay and
 * showPreviousDay move it, and onDateChanged then refreshes the header, reloads the panel and
 * reports the range. Loading turns each appointment into a view clipped to the day, groups
 * overlapping ones and hands them to the panel; fitToDay and groupOverlapping are static so the
 * week columns reuse them.
 */
package com.sap.maf.uicontrols.calendar.dayview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentListener;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentSelectionListener;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDataProvider;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDateChangeListener;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * One day of appointments: a header with the day and buttons to the previous and next day, above
 * a scrolling 24-hour panel with the day's appointments as blocks (overlapping ones side by side).
 * A horizontal swipe also pages. Tapping an appointment selects it, long-pressing it or a free time
 * is reported to the listeners, and every change of day is reported with the day's range.
 */
public class MAFCalendarDayView extends LinearLayout implements View.OnTouchListener {

	/** Set while a long press is handled, so the same touch does not page as a swipe. */
	boolean isGestureDisabled = false;

	/** When set, long-pressing a free time does not offer to create an appointment. */
	boolean isLongClickDisabled = false;

	private final String flavor;
	private final Calendar calendar = Calendar.getInstance();
	private final IMAFCalendarDataProvider dataProvider;
	private IMAFAppointmentSelectionListener selectionListener;
	private IMAFCalendarDateChangeListener dateChangeListener;
	private MAFCalendarDayViewHeader header;
	private MAFCalendarDayViewPanel panel;
	/**
	 * The one appointment view drawn as selected; set back to null whenever the panel is rebuilt,
	 * since its view is then removed.
	 */
	private MAFAppointmentView selectedView;
	private final GestureDetector gestureDetector;

	public MAFCalendarDayView(Context context, IMAFCalendarDataProvider dataProvider) {
		this(context, dataProvider, null);
	}

	public MAFCalendarDayView(Context context, IMAFCalendarDataProvider dataProvider, String flavor) {
		super(context);
		this.dataProvider = dataProvider;
		// A null flavor falls back to Default, which the header, the panel and the palette lookups
		// then receive.
		this.flavor = flavor == null ? "Default" : flavor;
		setId(View.generateViewId());
		setOrientation(LinearLayout.VERTICAL);
		calendar.setTime(MAFDateHelper.getDayBoundaryFloor(new Date()));

		header = new MAFCalendarDayViewHeader(this, calendar.get(Calendar.MONTH), weekText(),
				calendar.get(Calendar.DAY_OF_WEEK), dayText(), this.flavor);
		addView(header);

		panel = new MAFCalendarDayViewPanel(this, this.flavor);
		ScrollView scroll = new ScrollView(context);
		// The panel is as tall as 24 rows, so the ScrollView scrolls through the whole day.
		scroll.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				24 * MAFCalendarDayViewPanel.getRow_height()));
		// Height 0 with weight 1 gives the scroll view whatever height the header leaves.
		addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Pages only on a mainly horizontal fling: with dx = -200 and dy = 30 it goes on,
				// while a vertical fling is left to the ScrollView; e1 may be null, and a long
				// press in progress blocks paging.
				if (isGestureDisabled || e1 == null
						|| Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				// A negative velocity means the finger moved left, which shows the next day, like
				// turning a page.
				if (velocityX < 0) {
					showNextDay();
				} else {
					showPreviousDay();
				}
				return true;
			}
		});
		updateData(null);
	}

	/**
	 * @return the start of the day shown
	 */
	public Date getDate() {
		return calendar.getTime();
	}

	/**
	 * Shows the day of the given date.
	 */
	public void setDate(Date date) {
		// Any time of a date lands on the same day, so 14:30 and 00:00 of one date show the same
		// day.
		calendar.setTime(MAFDateHelper.getDayBoundaryFloor(date));
		onDateChanged();
	}

	public void showNextDay() {
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		onDateChanged();
	}

	public void showPreviousDay() {
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		onDateChanged();
	}

	private void onDateChanged() {
		// The header is refreshed first, then the panel, and the listener is told last, so a
		// listener that reads getDate or the panel sees the new day.
		header.update(calendar.get(Calendar.MONTH), weekText(), calendar.get(Calendar.DAY_OF_WEEK), dayText());
		updateData(null);
		if (dateChangeListener != null) {
			// The range is the same one the data provider was just asked for: the day's start to
			// its day boundary ceil.
			dateChangeListener.onDateRangeChanged(getDate(), MAFDateHelper.getDayBoundaryCeil(getDate()));
		}
	}

	private String weekText() {
		return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
	}

	private String dayText() {
		return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Reloads the appointments of the day shown from the data provider and lays them out again.
	 * 
	 * @param date
	 *            not read: every caller passes null, and setDate changes the day
	 */
	public void updateData(Date date) {
		panel.removeAllViews();
		// The old views were just removed, so a kept selection would point at a view no longer
		// shown.
		selectedView = null;
		if (dataProvider == null) {
			return;
		}
		Date dayStart = getDate();
		Date dayEnd = MAFDateHelper.getDayBoundaryCeil(dayStart);
		List<MAFAppointmentView> views = new ArrayList<MAFAppointmentView>();
		// The provider is asked for exactly the day's range, and each appointment gets its own
		// view before grouping.
		for (IMAFAppointment app : dataProvider.getAppointments(dayStart, dayEnd)) {
			views.add(createAppointmentView(app, dayStart, dayEnd));
		}
		for (MAFAppointmentView view : groupOverlapping(this, getContext(), views)) {
			panel.addAppointment(view);
		}
	}

	/**
	 * Makes the block of an appointment on the day from dayStart to dayEnd; a part before or after
	 * that day is cut off.
	 */
	private MAFAppointmentView createAppointmentView(final IMAFAppointment app, Date dayStart, Date dayEnd) {
		final MAFAppointmentView view = new MAFAppointmentView(getContext(), app);
		fitToDay(view, dayStart, dayEnd);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAppointment(view);
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Blocks the fling that could end this same touch, so a long press followed by a
				// drag does not also page; onTouch clears it at the next ACTION_DOWN.
				isGestureDisabled = true;
				if (selectionListener != null) {
					selectionListener.onAppointmentLongPressed(app);
				}
				return true;
			}
		});
		return view;
	}

	/**
	 * Cuts off the part of the view's appointment before dayStart or after dayEnd: such a part
	 * starts at hour 0 or ends at hour 24, keeping the view's minimum length.
	 */
	public static void fitToDay(MAFAppointmentView view, Date dayStart, Date dayEnd) {
		IMAFAppointment app = view.getAppointment();
		// An appointment running past the day ends at hour 24; only one that ends on this day but
		// began earlier gets its end recomputed, e.g. 22:00 to 01:30 shown on the second day ends
		// at 1.5 hours, or at the minimum length if that is longer.
		if (app.getEndDate().after(dayEnd)) {
			view.setEndTime(24);
		} else if (app.getStartDate().before(dayStart)) {
			Calendar end = Calendar.getInstance();
			end.setTime(app.getEndDate());
			float hours = end.get(Calendar.HOUR_OF_DAY) + end.get(Calendar.MINUTE) / 60f;
			view.setEndTime(Math.max(hours, view.getAppointmentMinLength() / 60f));
		}
		if (app.getStartDate().before(dayStart)) {
			view.setStartTime(0);
		}
	}

	private void selectAppointment(MAFAppointmentView view) {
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
	 * Sorts the views by start time and puts each run of overlapping views into one
	 * MAFMetaAppointmentView of owner (a day or week view), where they stand side by side.
	 * 
	 * @return the views and meta views to place, in order of start time
	 */
	public static List<MAFAppointmentView> groupOverlapping(Object owner, Context context, List<MAFAppointmentView> views) {
		// Sorts a copy, so the caller's list keeps its order; the stable sort leaves equal starts
		// in input order.
		List<MAFAppointmentView> sorted = new ArrayList<MAFAppointmentView>(views);
		Collections.sort(sorted, new Comparator<MAFAppointmentView>() {
			@Override
			public int compare(MAFAppointmentView a, MAFAppointmentView b) {
				return Float.compare(a.getStartTime(), b.getStartTime());
			}
		});
		List<MAFAppointmentView> result = new ArrayList<MAFAppointmentView>();
		List<MAFAppointmentView> group = new ArrayList<MAFAppointmentView>();
		float groupStart = 0;
		float groupEnd = 0;
		for (MAFAppointmentView view : sorted) {
			// A view starting at or after the group's latest end opens a new group, so touching
			// appointments are not grouped: A 9 to 10, B 9.5 to 11 and C 11 to 12 give a meta view
			// for A and B from 9 to 11, then C alone.
			if (!group.isEmpty() && view.getStartTime() >= groupEnd) {
				result.add(close(owner, context, group, groupStart, groupEnd));
				group = new ArrayList<MAFAppointmentView>();
			}
			if (group.isEmpty()) {
				groupStart = view.getStartTime();
				groupEnd = view.getEndTime();
			}
			// The group ends at the latest end of its members, not the last one's end, so a long
			// first appointment keeps later short ones in its group.
			groupEnd = Math.max(groupEnd, view.getEndTime());
			group.add(view);
		}
		if (!group.isEmpty()) {
			result.add(close(owner, context, group, groupStart, groupEnd));
		}
		return result;
	}

	private static MAFAppointmentView close(Object owner, Context context, List<MAFAppointmentView> group,
			float start, float end) {
		if (group.size() == 1) {
			return group.get(0);
		}
		return new MAFMetaAppointmentView(owner, context, start, end, group);
	}

	/**
	 * @return endDate, or the end of startDate's day when endDate falls on a later day
	 */
	public Date adjustedDate(Date endDate, Date startDate) {
		if (MAFDateHelper.isDayEqual(endDate, startDate)) {
			return endDate;
		}
		return MAFDateHelper.getDayBoundaryCeil(startDate);
	}

	/**
	 * Pages on a horizontal swipe over the panel; the panel handles the touch itself as well.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each new touch clears the flag a long press set on the previous one.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			isGestureDisabled = false;
		}
		gestureDetector.onTouchEvent(event);
		// Returning false, even when a fling paged, leaves the touch to the view this listener is
		// set on.
		return false;
	}

	public void setOnSelectionListener(IMAFAppointmentSelectionListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * @param listener
	 *            told when a free time is long-pressed
	 */
	public void setOnEditListener(IMAFAppointmentListener listener) {
		panel.setOnEditListener(listener);
	}

	public void setOnDateChangeListener(IMAFCalendarDateChangeListener listener) {
		this.dateChangeListener = listener;
	}
}
