/*
 * Fills one week-view column for a day: setColumnDate floors the day and loads it, and updateData
 * asks the week view's provider for that day, clips each appointment with fitToDay, groups
 * overlaps and places each block by its hours. Taps and long presses on blocks go up to the week
 * view, which keeps selection and listeners. Touches on free space record their y so a later long
 * click can become a quarter-hour start.
 */
package com.sap.maf.uicontrols.calendar.weekview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.dayview.MAFAppointmentView;
import com.sap.maf.uicontrols.calendar.dayview.MAFCalendarDayView;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentListener;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendarDataProvider;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One day of the week view: the day's appointments as blocks at their hours (overlapping ones side
 * by side), with a line at its left edge. Long-pressing a free time offers an appointment from
 * that quarter hour.
 */
class MAFCalendarWeekDayColumn extends RelativeLayout implements View.OnLongClickListener {

	private final MAFCalendarWeekView wView;
	private final String flavor;
	private final Paint linePaint = new Paint();
	private Date columnDate;
	/** y of the last touch, since a long click carries no position. */
	private float eventY;

	MAFCalendarWeekDayColumn(MAFCalendarWeekView wView, String flavor) {
		super(wView.getContext());
		this.wView = wView;
		this.flavor = flavor;
		// A ViewGroup skips onDraw unless this is cleared, and the left line is drawn there.
		setWillNotDraw(false);
		setOnLongClickListener(this);
	}

	/**
	 * Shows the day of the given date and loads its appointments.
	 */
	public void setColumnDate(Date date) {
		this.columnDate = MAFDateHelper.getDayBoundaryFloor(date);
		updateData();
	}

	/**
	 * Reloads the day's appointments from the week view's data provider.
	 */
	void updateData() {
		removeAllViews();
		IMAFCalendarDataProvider dataProvider = wView.getDataProvider();
		// Without a provider, or before the first setColumnDate, the column just stays empty.
		if (dataProvider == null || columnDate == null) {
			return;
		}
		Date dayEnd = MAFDateHelper.getDayBoundaryCeil(columnDate);
		List<MAFAppointmentView> views = new ArrayList<MAFAppointmentView>();
		for (IMAFAppointment app : dataProvider.getAppointments(columnDate, dayEnd)) {
			views.add(createAppointmentView(app, dayEnd));
		}
		int row = MAFCalendarWeekDayColumnPanel.getRow_height();
		for (MAFAppointmentView view : MAFCalendarDayView.groupOverlapping(wView, getContext(), views)) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (view.getDuration() * row));
			// Top and height are hours times the row height: with a row of 64 px, a block from 9.5
			// lasting 1.5 hours sits at 608 px and is 96 px tall.
			params.topMargin = (int) (view.getStartTime() * row);
			addView(view, params);
		}
	}

	private MAFAppointmentView createAppointmentView(final IMAFAppointment app, Date dayEnd) {
		final MAFAppointmentView view = new MAFAppointmentView(getContext(), app);
		MAFCalendarDayView.fitToDay(view, columnDate, dayEnd);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wView.onAppointmentClicked(view);
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no click follows it.
				wView.onAppointmentLongPressed(app);
				return true;
			}
		});
		return view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Recorded before super so the position is ready when super's long-press handling calls
		// onLongClick.
		eventY = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onLongClick(View v) {
		IMAFAppointmentListener listener = wView.getEditListener();
		if (listener == null || columnDate == null) {
			return false;
		}
		int row = MAFCalendarWeekDayColumnPanel.getRow_height();
		// Pixels into the hour become minutes, rounded down to a quarter: with row 64 and eventY
		// 100, hour 1 and minutes 33, so the start is 01:30 and the end 02:30.
		int minutes = (int) ((eventY % row) / row * 60);
		Calendar cal = Calendar.getInstance();
		cal.setTime(columnDate);
		cal.set(Calendar.HOUR_OF_DAY, (int) (eventY / row));
		cal.set(Calendar.MINUTE, minutes - minutes % 15);
		Date start = cal.getTime();
		cal.add(Calendar.HOUR_OF_DAY, 1);
		Date end = cal.getTime();
		// An hour past 23:00 would end on the next day, so it stops at the end of this one.
		if (!MAFDateHelper.isDayEqual(start, end)) {
			end = MAFDateHelper.getDayBoundaryCeil(start);
		}
		listener.onCreateAppointment(start, end);
		// Reloads right after the callback, so appointments the listener added to the provider
		// show at once.
		updateData();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		linePaint.setColor(MAFColorPalette.getInstance().getCalendarDayViewPanelLineColor(flavor));
		linePaint.setStrokeWidth(1f);
		canvas.drawLine(0, 0, 0, getHeight(), linePaint);
	}
}
