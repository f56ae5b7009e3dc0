/*
 * Lays out the horizontal row of day headers: a fixed-width spacer followed by seven
 * MAFCalendarWeekDayHeader cells, one for each day of the week that contains the calendar's date.
 * Both init and update move the shared Calendar back to the locale's first day of the week. They
 * then step it forward one day per cell and finally reset it to that week start. setWeekDayColumns
 * pairs each header with its grid column by index.
 */
package com.sap.maf.uicontrols.calendar.weekview;

import android.content.Context;
import android.widget.LinearLayout;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.utils.ResourceIdResolver;

import java.util.Calendar;
import java.util.Date;

class MAFCalendarWeekDayHeaderPanel extends LinearLayout {
	private Context ctx;

	private static int header_height = 48;

	private static int left_margin = 48;

	private static float pix_density;

	private Calendar calendar;

	/**
	 * Index 0 holds the calendar's first day of the week, and each later index holds the following
	 * day.
	 */
	private MAFCalendarWeekDayHeader[] weekDayHeaders = new MAFCalendarWeekDayHeader[7];

	private String wLabel;

	private String flavor = "CalendarWeekView";

	private MAFColorPalette cp;

	private static final int HEADER_HEIGHT = 48;

	private static final int LEFT_MARGIN = 48;

	public MAFCalendarWeekDayHeaderPanel(Context ctx, Calendar cal, String flavor) {
		super(ctx);
		this.ctx = ctx;
		this.calendar = cal;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.cp = MAFColorPalette.getInstance();
		this.init(flavor);
	}

	private void init(String flavor) {
		if (flavor != null && flavor.length() > 0) {
			this.flavor = flavor;
		}
		pix_density = this.getContext().getResources().getDisplayMetrics().density;
		if (pix_density != 1.0f) {
			header_height = (int) (HEADER_HEIGHT * pix_density);
			left_margin = (int) (LEFT_MARGIN * pix_density);
		}
		this.setBackgroundColor(cp
				.getCalendarDayViewHeaderBackgroundColor(this.flavor));
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, header_height));
		int w_label_resourceID = ResourceIdResolver.getResourceId(ctx,
				ResourceIdResolver.ResourceGroupEnum.string, "dv_header_week_label");
		wLabel = ctx.getResources().getString(w_label_resourceID);
		// The spacer is left_margin pixels wide, e.g. 96 at density 2.0, and keeps the day cells
		// from starting at the panel's left edge.
		LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
				left_margin, header_height);
		LinearLayout space = new LinearLayout(ctx);
		space.setLayoutParams(parmas);
		space.setBackgroundColor(cp
				.getCalendarDayViewPanelBackgroundColor(this.flavor));
		this.addView(space);
		int first_day_of_week = this.calendar.getFirstDayOfWeek();
		int d_of_w = this.calendar.get(Calendar.DAY_OF_WEEK);
		// Moves back to the first day of the week, e.g. first day MONDAY (2) on a WEDNESDAY (4) is
		// -2 days and on a SUNDAY (1) -6 days. The shared Calendar is modified and afterwards
		// holds the week's first day, not the original date.
		this.calendar.add(Calendar.DAY_OF_YEAR, -((d_of_w - first_day_of_week + 7) % 7));
		Date savedDate = this.calendar.getTime();
		// Each header reads the date inside its constructor, so advancing by one day after each
		// construction gives seven consecutive dates; Calendar.add handles month and year
		// rollover.
		for (int i = 0; i < 7; i++) {
			weekDayHeaders[i] = new MAFCalendarWeekDayHeader(ctx,
					this.calendar, wLabel, this.flavor);
			this.addView(weekDayHeaders[i]);
			this.calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		// Leaves the calendar on the week's first day rather than on the date it held before init.
		this.calendar.setTime(savedDate);
	}

	/**
	 * Works from whatever date the shared calendar holds now, so a caller can move it to any day
	 * of the target week and then call update to relabel all seven cells.
	 */
	public void update() {
		int first_day_of_week = this.calendar.getFirstDayOfWeek();
		int d_of_w = this.calendar.get(Calendar.DAY_OF_WEEK);
		this.calendar.add(Calendar.DAY_OF_YEAR, -((d_of_w - first_day_of_week + 7) % 7));
		Date savedDate = this.calendar.getTime();
		for (int i = 0; i < 7; i++) {
			weekDayHeaders[i].update(this.calendar);
			this.calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		this.calendar.setTime(savedDate);
	}
	
	/**
	 * columns[i] is paired with header i, so the array needs at least seven entries in the same
	 * first-day order.
	 */
	public void setWeekDayColumns(MAFCalendarWeekDayColumn[] columns) {
		for (int i = 0; i < this.weekDayHeaders.length; i++) {
			this.weekDayHeaders[i].setWeekDayColumn(columns[i]);
		}
	}
	
}
