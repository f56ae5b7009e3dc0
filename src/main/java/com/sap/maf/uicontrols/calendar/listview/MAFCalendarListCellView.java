/*
 * Shows one appointment as a checkable list row. setAppointment stores the appointment and calls
 * updateUI, which fills the hour, period, title and location labels and the calendar color bar;
 * text is white while checked and uses palette colors for the flavor otherwise. setChecked and
 * toggle change the checked flag and rerun updateUI, so an appointment must be set before either
 * is called. A click moves the enclosing ListView's single checked position to this row and then
 * reports the row to the owning MAFCalendarListView through onItemClicked.
 */
package com.sap.maf.uicontrols.calendar.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.util.MAFCalendarHelper;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.util.Date;

public class MAFCalendarListCellView extends RelativeLayout implements Checkable, IMAFCalendarListViewItem ,OnFocusChangeListener, View.OnClickListener{

	/**
	 * Static and shared by every instance; init reassigns it from getInstance on each
	 * construction.
	 */
	private static MAFColorPalette  cp = MAFColorPalette.getInstance();
	
	/**
	 * Key passed to every palette color lookup in this view.
	 */
	private String flavor = "Default";
	
	protected Context context;
	protected IMAFAppointment appointment;
	protected TextView hourLabel,periodLabel,titleLabel,locationLabel;
	private Paint paint = new Paint();
	protected View calendarBar;
	private boolean isChecked = false;
	private MAFCalendarListView parent;
	
	public MAFCalendarListCellView(Context context, MAFCalendarListView parent){
		this(context,parent,"Default");
	}
	
	public MAFCalendarListCellView(Context context, MAFCalendarListView parent, String flavor) {
		super(context);
		this.flavor = flavor;
		init();
		
		this.context = context;
		this.parent = parent;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children to it, so the
		// findViewById calls below search those children.
		View view = inflater.inflate(MAFCalendarHelper.getLayout(context, "maf_calendar_listview_cellview"), this);
		hourLabel = (TextView) view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewCellHourLabel"));
		periodLabel = (TextView) view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewCellHourPeriodLabel"));
		titleLabel = (TextView) view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewCellTitleLabel"));
		locationLabel = (TextView) view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewCellLocationLabel"));
		calendarBar = view.findViewById(MAFCalendarHelper.getId(context, "MAFListViewCellCalendarBar"));
	}	

	private void init(){
		cp = MAFColorPalette.getInstance();
		this.setFocusable(true);
		this.setClickable(true);
		// The row takes focus only through key navigation, so a tap goes straight to onClick
		// instead of first focusing the row.
		this.setFocusableInTouchMode(false);
		setOnFocusChangeListener(this);
		setOnClickListener(this);
	}
	/**
	 * Returns the appointment given to the view
	 * 
	 * @return
	 */
	public IMAFAppointment getAppointment(){
		return appointment;
	}
	
	/**
	 * Sets the appointment with which the view should be populated
	 * 
	 * @param appointment
	 */
	public void setAppointment(IMAFAppointment appointment){
		this.appointment = appointment;
		updateUI();
	}

	
	/**
	 * Dereferences the appointment and its calendar, so it needs a non-null appointment.
	 */
	private void updateUI(){		
		//Calendar bar
		calendarBar.setBackgroundColor(this.appointment.getCalendar().getColor());
		
		//Start date / Time
		Date startDate = this.appointment.getStartDate();
		
		boolean is24Hour = DateFormat.is24HourFormat(context);		
		String hourString = MAFDateHelper.getListViewCellHourLabel(startDate, this.context);
		
		if (is24Hour){
			hourLabel.setText(hourString);
			periodLabel.setVisibility(View.GONE);
		}
		else{	
			periodLabel.setVisibility(View.VISIBLE);
			// For example, "9:30 pm" gives isAM false, the hour label "9:30 " and the period label
			// "PM". Any string holding neither "AM" nor "am" is labelled PM.
			boolean isAM = hourString.contains("AM") || hourString.contains("am");
			
			hourString = hourString.replace("AM", "");
			hourString = hourString.replace("am", "");
			hourString = hourString.replace("PM", "");
			hourString = hourString.replace("pm", "");
			
			hourLabel.setText(hourString);
			
			if (isAM){
				periodLabel.setText("AM");
			}
			else{
				periodLabel.setText("PM");
			}
		}
		
		//Accessibilty
		this.setContentDescription(this.appointment.getCalendar().getName() + " " +  this.appointment.getTitle() + " " + hourString + " " + this.appointment.getLocation());
		
		//Title
		titleLabel.setText(this.appointment.getTitle());
		// White text pairs with the selection background that setChecked applies.
		if (isChecked){
			titleLabel.setTextColor(Color.WHITE);
		}
		else{
			titleLabel.setTextColor(cp.getCalendarListViewCellTitleLabelColor(this.flavor));
		}
			
		//Location
		locationLabel.setText(this.appointment.getLocation());
		if (isChecked){
			locationLabel.setTextColor(Color.WHITE);
		}
		else{
			locationLabel.setTextColor(cp.getCalendarListViewCellLocationLabelColor(this.flavor));
		}
		if (isChecked){
			hourLabel.setTextColor(Color.WHITE);
			periodLabel.setTextColor(Color.WHITE);
		}
		else{
			hourLabel.setTextColor(cp.getCalendarListViewCellHourLabelColor(this.flavor));
			periodLabel.setTextColor(cp.getCalendarListViewCellPeriodLabelColor(this.flavor));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float pl = 0;
		float pt = 0;
		// The outline covers the whole view; the rectangle is drawn transparent unless the row
		// holds focus while unchecked.
		float pr = getWidth();
		float pb = getHeight();
		
		if(this.hasFocus()){
			
			if(this.isChecked) {
				this.paint.setColor(Color.TRANSPARENT);	
			}
		
			else {
				this.paint.setColor(Color.RED);
			}
	
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(1);
			// Pulls the right and bottom edges in by one pixel so the 1-pixel stroke stays inside
			// the bounds, e.g. width 720 draws its right edge at 719.
			pr = pr - 1;
			pb = pb - 1;
			canvas.drawRect(pl, pt, pr, pb, paint);
		}
		else {
			this.paint.setColor(Color.TRANSPARENT);	
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(1);
			canvas.drawRect(pl, pt, pr, pb, paint);
		}
		super.onDraw(canvas);
	}
	
	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean isChecked) {
		// The selected state and background change here, and updateUI then recolors the text to
		// match.
		this.isChecked = isChecked;
		if (isChecked){			
			this.setSelected(true);
		    this.setBackgroundColor(cp.getCalendarListViewCellSelectionColor(this.flavor));
		}
		else{
			this.setSelected(false);
			this.setBackgroundColor(cp.getCalendarListViewCellBackgroundColor(this.flavor));
		}
		updateUI();
	}

	@Override
	public void toggle() {
		// Only the flag and text colors change here; the selected state and background keep their
		// previous values.
		isChecked = !isChecked;
		updateUI();
	}
	
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// The super call fills the event from the children first; the calendar name is then
		// inserted at index 0 so it is spoken first. A hidden row returns false.
		super.dispatchPopulateAccessibilityEvent(event);
		if (!isShown()) {
			return false;
		}
		String calendarString = this.appointment.getCalendar().getName();
		event.getText().add(0,calendarString);		
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v == this){
			invalidate();
			if(hasFocus) {
				// Unlike updateUI, this uses the unstripped hour string, so the spoken time
				// includes AM/PM.
				this.setContentDescription(this.appointment.getCalendar().getName()+ " " + this.getAppointment().getTitle() + " "
						                   + MAFDateHelper.getListViewCellHourLabel(appointment.getStartDate(), context) + " " + appointment.getLocation());	
				this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);			    
			}
		}			
	}

	@Override
	public void onClick(View v) {
		// Expects the row to be a direct child of a ListView; a detached row has no parent and the
		// click is ignored.
		ListView list = (ListView)this.getParent();
		if (list == null) {
			return;
		}
		
		int currentSelectedIndex = list.getCheckedItemPosition();
		int clickedIndex = list.getPositionForView(this);
		
		// Re-clicking the already checked row returns before any callback, so the listener fires
		// only when the selection moves.
		if (currentSelectedIndex == clickedIndex) {
			return;
		}
		// For example, checked 3 and clicked 5: position 5 is checked, then position 3 is
		// unchecked, and the owner is notified.
		list.setItemChecked(clickedIndex, true);
		list.setItemChecked(currentSelectedIndex, false);				
		this.parent.onItemClicked(this);	
	}
}
