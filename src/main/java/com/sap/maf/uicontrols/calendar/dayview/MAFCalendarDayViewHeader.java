/*
 * Builds the header bar of a calendar day view. Previous and next buttons sit at the edges, a week
 * label follows the back button, and a small column with the uppercased short weekday and month
 * sits beside a large day number. The constructor stores the date parts and runs init, which reads
 * palette colors for the flavor, scales sizes by screen density, and creates and places every
 * child view; the focus links to the buttons can be set only after that. The buttons call back
 * into the owning day view to move by one day, and update later swaps texts in place without
 * rebuilding any views.
 */
package com.sap.maf.uicontrols.calendar.dayview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.util.MAFCalendarHelper;
import com.sap.maf.uicontrols.utils.ResourceIdResolver;
import com.sap.maf.uicontrols.view.MAFActionBarItem;
import com.sap.maf.uicontrols.view.MAFActionBarItemView;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class MAFCalendarDayViewHeader extends RelativeLayout{

	private final MAFCalendarDayView dView;
	private TextView weekLabel; 
	private TextView dayLabel;
	private LinearLayout monthLabel;
	private String wLabel;
	private String week;
	private String day;
	private final Context ctx;
	private int month_code;
	private int day_of_week_code;
	private MAFActionBarItemView backActionView;
	private MAFActionBarItemView fwdActionView;
	private TextView ml_dNameView;
	private TextView ml_mNameView;
	private static final int HEADER_HEIGHT = 48;
	private static final int HEADER_MARGIN = 8;
	/**
	 * These fields are static and rescaled in init, so every header shares the values from the
	 * most recent init.
	 */
	private static int header_height = HEADER_HEIGHT;
	private static int header_margin = HEADER_MARGIN;
	private MAFColorPalette cp;
	private String flavor = "Default";

	
	private static final int WEEK_LABEL_SIZE = 24;
	/**
	 * Also static: init overwrites these defaults from the palette, so they hold the colors of the
	 * last flavor initialized.
	 */
	private static int week_label_color = 0xFF333333;
	private static final int DAY_LABEL_SIZE = 32;
	private static int day_label_color = 0xFF000066;
	private static int month_label_color = 0xFF0033FF;
	private static int dow_label_color = 0xFF555555;
	private static DateFormatSymbols dFormat = new DateFormatSymbols();
	private static float pix_density;

	public MAFCalendarDayViewHeader(MAFCalendarDayView dView, int month_code, String week, int day_of_week_code, String day, String flavor) {
		super(dView.getContext());
		ctx = dView.getContext();
		this.dView = dView;
		this.month_code = month_code;
		this.week = week;
		this.day_of_week_code = day_of_week_code;
		this.day = day;
		
		cp = MAFColorPalette.getInstance();
		// init must run before the focus lines below, because it creates the two action views
		// whose ids they read.
		init(flavor);
		this.setFocusable(true);
		this.setNextFocusLeftId(backActionView.getId());
		this.setNextFocusRightId(fwdActionView.getId());
		
		
	}
	
	private void init(String flavor){
		// A null or empty flavor keeps the "Default" value.
		if ((flavor != null) && (flavor.length() > 0))
			this.flavor = flavor;
		week_label_color = cp.getCalendarDayViewWeekLabelColor(this.flavor);
		day_label_color = cp.getCalendarDayViewDayLabelColor(this.flavor);
		month_label_color = cp.getCalendarDayViewMonthLabelColor(this.flavor);
		dow_label_color = cp.getCalendarDayViewDOWLabelColor(this.flavor);
		pix_density = ctx.getResources().getDisplayMetrics().density;
        if (pix_density != 1){
        	// At density 1.5 the 48 and 8 constants become 72 and 12 px; the int cast truncates
        	// any fraction.
        	header_height = (int) (HEADER_HEIGHT * pix_density);
        	header_margin = (int) (HEADER_MARGIN * pix_density);
        }

		RelativeLayout.LayoutParams dh_rl = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, header_height);
		this.setLayoutParams(dh_rl);
		this.setBackgroundColor(cp.getCalendarDayViewHeaderBackgroundColor(flavor));


		// These ids come from string hash codes, and the RIGHT_OF and LEFT_OF rules below refer to
		// them.
		int navigationBackId = "back".hashCode();

		
		int act_left_rId = ResourceIdResolver.getResourceId(ctx, ResourceIdResolver.ResourceGroupEnum.drawable, "navigation_previous");
    	int navigationForwardId = "forward".hashCode();

		int act_right_rId = ResourceIdResolver.getResourceId(ctx, ResourceIdResolver.ResourceGroupEnum.drawable, "navigation_next");

        // Tapping back or forward moves the owning day view one day, through showPreviousDay or
        // showNextDay.
        MAFActionBarItem mafBackAction = new MAFActionBarItem(navigationBackId, act_left_rId , -1){

			@Override
			public void performAction() {
				dView.showPreviousDay();
			}
        	
        };
      
        
        MAFActionBarItem mafforwardAction = new MAFActionBarItem(navigationForwardId, act_right_rId , -1){

			@Override
			public void performAction() {
					dView.showNextDay();
				}      	
        };
        
        String nextDayActionText = MAFCalendarHelper.getString(ctx, "maf_day_view_next_day_actiontext", "");
        String prevDayActionText = MAFCalendarHelper.getString(ctx, "maf_day_view_previous_day_actiontext", "");
        
      backActionView = new MAFActionBarItemView(ctx, mafBackAction, "CalendarDayView", true);
		RelativeLayout.LayoutParams actionviewBackLayoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		actionviewBackLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		actionviewBackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      backActionView.setLayoutParams(actionviewBackLayoutParams);

      backActionView.setFocusable(true);
      backActionView.setContentDescription(prevDayActionText);
      // Focus moves right from the back button to the day view itself, and left from the forward
      // button to the day view, linking both buttons to the day's content.
      backActionView.setNextFocusRightId(this.dView.getId());

		// On API 15 and lower, each child is added right after it is built, giving the order back,
		// forward, week, day, month. Newer levels add all of them together at the end.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			this.addView(backActionView);
		
		
      fwdActionView = new MAFActionBarItemView(ctx, mafforwardAction, "CalendarDayView", true);
		RelativeLayout.LayoutParams actionviewFwdLayoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		actionviewFwdLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		actionviewFwdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      fwdActionView.setLayoutParams(actionviewFwdLayoutParams);

      fwdActionView.setFocusable(true);
      fwdActionView.setContentDescription(nextDayActionText);
      fwdActionView.setNextFocusLeftId(this.dView.getId());

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			this.addView(fwdActionView);
        
		weekLabel = new TextView(ctx);
		RelativeLayout.LayoutParams wl_rl = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The week label sits right of the view with id navigationBackId and is centered
		// vertically.
		wl_rl.addRule(RelativeLayout.RIGHT_OF, navigationBackId);
		wl_rl.addRule(RelativeLayout.CENTER_VERTICAL);
		weekLabel.setLayoutParams(wl_rl);
		weekLabel.setTextSize(WEEK_LABEL_SIZE);
		weekLabel.setTextColor(week_label_color);
    	
    	int wllid = ResourceIdResolver.getResourceId(ctx, ResourceIdResolver.ResourceGroupEnum.string, "dv_header_week_label");
    	wLabel = ctx.getResources().getString(wllid);
    	weekLabel.setText(wLabel + " " + week);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			this.addView(weekLabel);

		dayLabel = new TextView(ctx);
		
        int dayLabelId = "day_label".hashCode();
        dayLabel.setId(dayLabelId);
		RelativeLayout.LayoutParams dl_rl = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The day number sits left of the forward button's id, which keeps it at the right side of
		// the bar.
		dl_rl.addRule(RelativeLayout.LEFT_OF, navigationForwardId);
		dl_rl.addRule(RelativeLayout.CENTER_VERTICAL);
		dayLabel.setLayoutParams(dl_rl);
		dayLabel.setTextSize(DAY_LABEL_SIZE);
		dayLabel.setText(day);
		dayLabel.setTextColor(day_label_color);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			this.addView(dayLabel);
		
		monthLabel = new LinearLayout(ctx);
		
		dFormat = new DateFormatSymbols();
		// Indexes follow java.util.Calendar: month_code runs from 0 to 11, and day_of_week_code
		// from 1 to 7 with Sunday as 1. So 2 and 4 give "MAR" and "WED" under an English locale.
		// An index outside the arrays throws ArrayIndexOutOfBoundsException.
		String month_name = dFormat.getShortMonths()[month_code].toUpperCase(Locale.getDefault());
		String dow_name = dFormat.getShortWeekdays()[day_of_week_code].toUpperCase(Locale.getDefault());
		String full_month_name = dFormat.getMonths()[month_code];
		// The full names serve as content descriptions for accessibility, while the views show the
		// short uppercased forms.
		String full_dow_name = dFormat.getWeekdays()[day_of_week_code];
		ml_dNameView = new TextView(ctx);
		// A height of 0 with a weight of 1 gives the weekday line and the month line equal halves
		// of the column's height.
		LinearLayout.LayoutParams ml_dNameLayout = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
		ml_dNameView.setLayoutParams(ml_dNameLayout);
		ml_dNameView.setText(dow_name);
		ml_dNameView.setContentDescription(full_dow_name);
		ml_dNameView.setTextColor(dow_label_color);
		ml_dNameView.setGravity(Gravity.RIGHT);
		
		ml_mNameView = new TextView(ctx);
		LinearLayout.LayoutParams ml_mNameLayout = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
		ml_mNameView.setLayoutParams(ml_mNameLayout);
		ml_mNameView.setText(month_name);
		ml_mNameView.setContentDescription(full_month_name);
		ml_mNameView.setTextColor(month_label_color);
		ml_mNameView.setGravity(Gravity.RIGHT);

		monthLabel.addView(ml_dNameView);
		monthLabel.addView(ml_mNameView);
		RelativeLayout.LayoutParams ml_rl = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The column sits left of the day number, with header_margin of space between them.
		ml_rl.addRule(RelativeLayout.LEFT_OF, dayLabelId);
		ml_rl.addRule(RelativeLayout.CENTER_VERTICAL);
		ml_rl.setMargins(0, 0, header_margin, 0);
		monthLabel.setOrientation(LinearLayout.VERTICAL);
		monthLabel.setLayoutParams(ml_rl);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			this.addView(monthLabel);
		// newer platforms add all header views here, in this order
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			// Only the child order differs from the older branch, and it sets the drawing order;
			// each view's placement comes from the rules set above.
			this.addView(backActionView);
			this.addView(monthLabel);
			this.addView(weekLabel);
			this.addView(dayLabel);
			this.addView(fwdActionView);
		}
	}
	
    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw puts the line over the background and children. A 2 px stroke
        // at height - 1 marks the bottom edge in the palette's action bar shadow color.
        super.draw(canvas);
        MAFColorPalette mcp = MAFColorPalette.getInstance();
        final int height = this.getHeight();
        final int width = this.getWidth();
        Paint linePaint = new Paint();
        linePaint.setColor(mcp.getActionBar_BackgroundShadowColor_Def(flavor));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2.0f);
        float yLine = height - 1;
        canvas.drawLine(0, yLine, width , yLine, linePaint);
    }
	
    /**
     * Changes only text and content descriptions on the existing views. month_code and day_of_week_code follow the same
     * index rules as in init, and the week label reuses the wLabel read in init.
     */
    public void update(int month_code, String week, int day_of_week_code, String day){
		// A new DateFormatSymbols follows the default locale at the time of this call, so the
		// names pick up any locale change since init.
		dFormat = new DateFormatSymbols();
		String month_name = dFormat.getShortMonths()[month_code].toUpperCase(Locale.getDefault());
		String dow_name = dFormat.getShortWeekdays()[day_of_week_code].toUpperCase(Locale.getDefault());
		String full_month_name = dFormat.getMonths()[month_code];
		String full_dow_name = dFormat.getWeekdays()[day_of_week_code];
    	this.week = week;
    	this.day = day;
		dayLabel.setText(day);
		ml_dNameView.setText(dow_name);
		ml_dNameView.setContentDescription(full_dow_name);
		ml_mNameView.setText(month_name);
		ml_mNameView.setContentDescription(full_month_name);
    	weekLabel.setText(wLabel + " " + week);
    	// Requests a redraw, so the new texts and the bottom line repaint.
    	this.invalidate();
    }
}
