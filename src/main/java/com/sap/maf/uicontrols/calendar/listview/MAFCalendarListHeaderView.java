/*
 * Shows a day header in the calendar list. setDay stores the date, and updateUI sets the day and
 * date labels and the background, using today's colors when the date equals the floored current
 * day. The embedded MAFMoreIcon reports taps through onClicked, which forwards hide or unhide
 * requests for this day to the listener given by setListener. setHidden keeps the icon's state and
 * spoken label in step, and onDraw strokes a red outline while the header itself is focused.
 */
package com.sap.maf.uicontrols.calendar.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.util.MAFCalendarHelper;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.util.Date;

public class MAFCalendarListHeaderView extends RelativeLayout implements IMAFMoreIconListener, IMAFCalendarListHeaderItem ,OnFocusChangeListener, View.OnClickListener {
	private static MAFColorPalette cp = MAFColorPalette.getInstance();
	/**
	 * Holds the scaled density, read in the constructor.
	 */
	protected float DM = 1;
	protected boolean isHidden = false;
	protected String flavor = "Default";
	/**
	 * These fallback labels are replaced from string resources in the constructor.
	 */
	protected String hide = "Hide day";
	protected String show = "Show day";
	private Paint paint = new Paint();

	protected Context context;
	protected TextView dayLabel, dateLabel;
	protected MAFMoreIcon icon, moreIcon;
	protected Date day;
	protected IMAFCalendarListHeaderItemListener listener;
		
	
	public MAFCalendarListHeaderView(Context context) {
		this(context, "Default");
	}
	
	public MAFCalendarListHeaderView(Context context, String flavor) {
		super(context);

		this.context= context;
		this.flavor = flavor;
		DM = context.getResources().getDisplayMetrics().scaledDensity;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(MAFCalendarHelper.getLayout(context, "maf_calendar_listview_headerview"), this);
		dayLabel = (TextView) view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewHeaderDayLabel"));
		dateLabel = (TextView) view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewHeaderDateLabel"));
		
		//Correct for not-centered dynamic scale letters
        float descent = dateLabel.getPaint().getFontMetrics().descent;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)dateLabel.getLayoutParams();
		// The bottom margin shrinks by the descent truncated to an int, e.g. a descent of 4.7 px
		// lowers it by 4.
		params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - (int)descent);

		descent = dayLabel.getPaint().getFontMetrics().descent;
		params = (RelativeLayout.LayoutParams)dayLabel.getLayoutParams();
		params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - (int)descent);
		
		icon = (MAFMoreIcon) view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewHeaderMoreIcon"));
		// Taps on the icon come back to onClicked below.
		icon.setListener(this);
		icon.setFocusable(true);
		
		hide = MAFCalendarHelper.getString(context, "maf_listview_hide_day");
		show = MAFCalendarHelper.getString(context, "maf_listview_show_day");
		// The icon starts with the hide label, matching isHidden's initial false.
		icon.setContentDescription(hide); 
		
		dayLabel.setFocusable(true);
		dateLabel.setFocusable(true);
		init();
	}


	private void init(){
		cp = MAFColorPalette.getInstance();
		this.setOnFocusChangeListener(this);
		// The header itself is not focusable; its labels and icon, made focusable above, take
		// focus instead.
		this.setFocusable(false);
		this.setClickable(true);
		this.setFocusableInTouchMode(false);
		this.setOnClickListener(this);
		this.clearFocus();
	}

	private void updateUI(){
		Date today = MAFDateHelper.getDayBoundaryFloor(new Date());
		// Counts as today only when day exactly equals getDayBoundaryFloor of now, so a mid-day
		// date for the current day shows regular colors.
		boolean isToday = this.day.equals(today);
		
		if (isToday){
			icon.setColor(cp.getCalendarListViewHeaderExpanderColor(this.flavor));
			this.setBackgroundColor(cp.getCalendarListViewHeaderCurrentDayBackgroundColor(this.flavor));
		}else{
			icon.setColor(cp.getCalendarListViewHeaderExpanderColor(this.flavor));
			this.setBackgroundColor(cp.getCalendarListViewHeaderBackgroundColor(this.flavor));
		}
		dayLabel.setText(MAFDateHelper.getListViewHeaderDayLabel(day, this.context));
		if (isToday){
			dayLabel.setTextColor(cp.getCalendarListViewHeaderCurrentDayLabelColor(this.flavor));
		}else{
			dayLabel.setTextColor(cp.getCalendarListViewHeaderDayLabelColor(this.flavor));
		}
		// setTextSize with no unit is in scaled pixels, so the 14 follows the user's font scale.
		dayLabel.setTextSize(14);
		
		dateLabel.setText(MAFDateHelper.getListViewHeaderDateLabel(day, this.context));
		if (isToday){
			dateLabel.setTextColor(cp.getCalendarListViewHeaderCurrentDayDateLabelColor(this.flavor));
		}else{
			dateLabel.setTextColor(cp.getCalendarListViewHeaderDateLabelColor(this.flavor));
		}
		dateLabel.setTextSize(14);
		invalidate();
	}
	/**
	 * Returns the date given to the view
	 *@return date
	 */
	public Date getDay(){
		return day;
	}
	/**
	 * Sets the date for the view
	 *@param day
	 */
	public void setDay(Date day){
		this.day = day;
		updateUI();
		invalidate();
	}
	
	@Override
	public void onClicked(IMAFMoreIconActionType nextState) {
		// Does nothing without a listener; states other than these two are ignored.
		if (nextState == IMAFMoreIconActionType.HideOperation){
			if (listener != null){
				listener.onHideDay(day);
			}
		}
		if (nextState == IMAFMoreIconActionType.UnHideOperation){
			if (listener != null){
				listener.onUnhideDay(day);
			}
		}
	}
	
	/**
	 * Returns to visibiltiy state of this view i.e. toggled below or not	 */
	public boolean isHidden(){
		return isHidden;
	}
	
	/**
	 * Sets the visibility to the header i.e. toggles the items below.
	 *@param hidden
	 */
	public void setHidden(boolean hidden) {
		// No listener is called here; only the icon state and its spoken label change, with "show"
		// offered while hidden.
		isHidden = hidden;
		this.icon.setHidden(hidden);
		if(isHidden == true) {
			icon.setContentDescription(show);
		}
		else {
			icon.setContentDescription(hide);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float pl = 0;
	    float pt = 0;
	    float pr = getWidth();
	    float pb = getHeight();
	    // Checks isFocused rather than hasFocus, so focus on the labels or icon draws no outline.
	    if(this.isFocused())
	    {
	    	this.paint.setColor(Color.RED);
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(1);
			pr = pr - 1;
			pb = pb - 1;
			canvas.drawRect(pl, pt, pr, pb, paint);
	    }
	    else
	    {
	    	this.paint.setColor(Color.TRANSPARENT);	
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(1);
			canvas.drawRect(pl, pt, pr, pb, paint);
	    }
	}
	
	@Override
	public void setListener(IMAFCalendarListHeaderItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
	
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	    if(v == this) {
			invalidate();
			if(hasFocus) {	
				// Speaks the day via Date.toString.
				this.setContentDescription(""+ this.getDay());
				this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);	
			}			
		}			
	}
}
