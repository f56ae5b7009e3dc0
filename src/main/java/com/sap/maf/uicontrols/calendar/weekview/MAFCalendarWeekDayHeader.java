/*
 * Builds one day cell of the week view header: a vertical stack of the upper-case short weekday
 * and month names, next to the day-of-month number. The constructor reads month, weekday, date and
 * time from the given Calendar, and init builds the child views from those values and the palette
 * colors for the flavor. update later rewrites the same child views for another date instead of
 * creating new ones. The header also pushes its date to the paired MAFCalendarWeekDayColumn, first
 * in setWeekDayColumn and then on every update.
 */
package com.sap.maf.uicontrols.calendar.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.MAFColorPalette;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class MAFCalendarWeekDayHeader extends RelativeLayout {
	private Context ctx;

	/**
	 * Static, so all headers share one instance; init and update each replace it with a new
	 * DateFormatSymbols, so the names follow the default locale in effect at that moment.
	 */
	private static DateFormatSymbols dFormat = new DateFormatSymbols();

	private int month_code;

	private int day_of_week_code;

	private String day;

	private Date this_day;

	/**
	 * Static and shared by every header; init recomputes it from HEADER_HEIGHT rather than from
	 * its current value, so creating many headers never compounds the scaling.
	 */
	private static int header_height = 48;

	private static int header_margin = 8;

	private int day_label_size = DAY_LABEL_SIZE;

	private int month_label_size = MONTH_LABEL_SIZE;

	private TextView dayLabel;

	private LinearLayout monthLabel;

	private String flavor = "CalendarWeekView";

	private MAFColorPalette cp;

	private MAFCalendarWeekDayColumn weekDayColumn;

	private TextView ml_mNameView;

	private TextView ml_dNameView;

	// color
	private static int dow_label_color = 0xFF555555;

	private static int month_label_color = 0xFF0033FF;

	private static int day_label_color = 0xFF000066;

	private static final int HEADER_MARGIN = 8;

	private static final int HEADER_HEIGHT = 48;

	private static final int DAY_LABEL_SIZE = 32;

	private static final int DAY_LABEL_SIZE_SMALL = 20;

	private static final int MONTH_LABEL_SIZE = 14;

	private static final int MONTH_LABEL_SIZE_SMALL = 12;

	private static float pix_density;

	public MAFCalendarWeekDayHeader(Context ctx, Calendar c, String wLabel,
			String flavor) {
		super(ctx);
		this.ctx = ctx;
		this.month_code = c.get(Calendar.MONTH);
		this.day_of_week_code = c.get(Calendar.DAY_OF_WEEK);
		this.day = String.valueOf(c.get(Calendar.DATE));
		this.this_day = c.getTime();
		this.cp = MAFColorPalette.getInstance();
		this.init(flavor);
		this.setFocusable(true);
	}

	private void init(String flavor) {
		if (flavor != null && flavor.length() > 0) {
			this.flavor = flavor;
		}
		day_label_color = cp.getCalendarDayViewDayLabelColor(this.flavor);
		month_label_color = cp.getCalendarDayViewMonthLabelColor(this.flavor);
		dow_label_color = cp.getCalendarDayViewDOWLabelColor(this.flavor);
		float density = ctx.getResources().getDisplayMetrics().density;
		pix_density = density;
		// Converts the dp constants to pixels, e.g. density 2.0 gives a height of 96 and a margin
		// of 16; at density 1.0 the initial 48 and 8 stay.
		if (density != 1.0f) {
			header_height = (int) (HEADER_HEIGHT * pix_density);
			header_margin = (int) (HEADER_MARGIN * pix_density);
		}
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		// Either condition picks the smaller text sizes (20 and 12 sp), e.g. a 1080-pixel-wide
		// screen at density 3.0 qualifies through density alone.
		if ((metrics.widthPixels < 700) || (metrics.density > 1.8)) {
			// we have a small screen
			day_label_size = DAY_LABEL_SIZE_SMALL;
			month_label_size = MONTH_LABEL_SIZE_SMALL;
		}
		// Width 0 with weight 1 makes each header take an equal share of the horizontal parent's
		// remaining width.
		this.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				0, header_height, 1));
		this.setBackgroundColor(cp
				.getCalendarDayViewHeaderBackgroundColor(this.flavor));
		dayLabel = new TextView(ctx);
		// These ids come from fixed strings, so every header uses the same two ids; RIGHT_OF only
		// resolves among this layout's own children, so siblings do not clash.
		int day_label_id = "wday_label".hashCode();
		int month_label_id = "wmonth_label".hashCode();
		monthLabel = new LinearLayout(ctx);
		monthLabel.setId(month_label_id);
		dFormat = new DateFormatSymbols();
		// Calendar.MONTH (0 to 11) and Calendar.DAY_OF_WEEK (1 to 7) index the DateFormatSymbols
		// arrays directly, because those arrays are laid out to match the Calendar constants.
		String dMonth = (dFormat.getShortMonths()[this.month_code])
				.toUpperCase(Locale.getDefault());
		String dDay = (dFormat.getShortWeekdays()[this.day_of_week_code])
				.toUpperCase(Locale.getDefault());
		String dLongMonth = dFormat.getMonths()[this.month_code];
		String dLongDay = dFormat.getWeekdays()[this.day_of_week_code];
		ml_dNameView = new TextView(ctx);
		LinearLayout.LayoutParams textParams_dName = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
		ml_dNameView.setLayoutParams(textParams_dName);
		ml_dNameView.setText(dDay);
		// The label shows the abbreviation, while accessibility services read the full weekday
		// name.
		ml_dNameView.setContentDescription(dLongDay);
		ml_dNameView.setTextColor(dow_label_color);
		ml_dNameView.setGravity(Gravity.LEFT);
		ml_mNameView = new TextView(ctx);
		LinearLayout.LayoutParams textParams_mName = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
		ml_mNameView.setLayoutParams(textParams_mName);
		ml_mNameView.setTextSize(month_label_size);
		ml_mNameView.setText(dMonth);
		ml_mNameView.setContentDescription(dLongMonth);
		ml_mNameView.setTextColor(month_label_color);
		ml_mNameView.setGravity(Gravity.LEFT);
		monthLabel.addView(ml_dNameView);
		monthLabel.addView(ml_mNameView);
		RelativeLayout.LayoutParams mlab_layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mlab_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mlab_layoutParams.setMargins(header_margin, 0, header_margin, 0);
		monthLabel.setOrientation(LinearLayout.VERTICAL);
		monthLabel.setLayoutParams(mlab_layoutParams);
		dayLabel.setId(day_label_id);
		RelativeLayout.LayoutParams dlab_layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dlab_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Places the day number to the right of the stacked weekday and month names, with both
		// centered vertically.
		dlab_layoutParams.addRule(RelativeLayout.RIGHT_OF, month_label_id);
		dayLabel.setLayoutParams(dlab_layoutParams);
		dayLabel.setTextSize(day_label_size);
		dayLabel.setText(day);
		dayLabel.setTextColor(day_label_color);
		dayLabel.setSingleLine(true);
		this.addView(monthLabel);
		this.addView(dayLabel);
	}

	/**
	 * Draws after super.draw, so the lines sit on top of the background and the children: a
	 * 2-pixel bottom border, a translucent top shadow, and a left border that separates adjacent
	 * day cells.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);
		MAFColorPalette cp = MAFColorPalette.getInstance();
		int h = this.getHeight();
		int w = this.getWidth();
		/* bottom brder */
		Paint bPaint = new Paint();
		bPaint.setColor(cp.getActionBar_BackgroundShadowColor_Def(this.flavor));
		bPaint.setStyle(Paint.Style.STROKE);
		bPaint.setAntiAlias(true);
		bPaint.setStrokeWidth(2);
		canvas.drawLine(0f, h - 1, w, h - 1, bPaint);
		// top shadow
		bPaint.setColor(0x1A343433);
		bPaint.setStrokeWidth(3.5f);
		// A 3.5-wide stroke centered at y 1.75 covers exactly y 0 to 3.5 along the top edge.
		canvas.drawLine(0f, 0f + 1f + 0.75f, w, 0f + 1 + 0.75f, bPaint);
		// left border
		bPaint.setColor(cp.getActionBar_BackgroundShadowColor_Def(this.flavor));
		bPaint.setStrokeWidth(2);
		canvas.drawLine(1f, 0f, 1f, h, bPaint);
	}

	/**
	 * Recomputes all label texts and accessibility descriptions for the new date and moves the
	 * paired column to it. setWeekDayColumn must have been called first, because weekDayColumn is
	 * dereferenced here.
	 */
	public void update(Calendar c) {
		int month_code = c.get(Calendar.MONTH);
		int day_of_week_code = c.get(Calendar.DAY_OF_WEEK);
		String day = String.valueOf(c.get(Calendar.DATE));
		dFormat = new DateFormatSymbols();
		String dMonth = (dFormat.getShortMonths()[month_code])
				.toUpperCase(Locale.getDefault());
		String dDay = (dFormat.getShortWeekdays()[day_of_week_code])
				.toUpperCase(Locale.getDefault());
		String dLongMonth = dFormat.getMonths()[month_code];
		String dLongDay = dFormat.getWeekdays()[day_of_week_code];
		this.day = day;
		this.this_day = c.getTime();
		this.weekDayColumn.setColumnDate(this.this_day);
		dayLabel.setText(day);
		ml_dNameView.setText(dDay);
		ml_dNameView.setContentDescription(dLongDay);
		ml_mNameView.setText(dMonth);
		ml_mNameView.setContentDescription(dLongMonth);
		this.invalidate();
	}
	
	/**
	 * Sends the current date straight away, so the column matches the header even before any
	 * update.
	 */
	public void setWeekDayColumn(MAFCalendarWeekDayColumn column) {
		this.weekDayColumn = column;
		this.weekDayColumn.setColumnDate(this.this_day);
	}

}
