package com.sap.maf.uicontrols.calendar.dayview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sap.maf.uicontrols.calendar.weekview.MAFCalendarWeekDayColumnPanel;
import com.sap.maf.uicontrols.calendar.weekview.MAFCalendarWeekView;

import java.util.List;

/**
 * Holds overlapping appointments side by side in one horizontal row.
 */
public class MAFMetaAppointmentView extends MAFAppointmentView{
	
	private List<MAFAppointmentView> overlappig_views;
	
	/**
	 * Constructor for creating MetaAppointment for day or week view
	 * Keeping the list of appointments views for later use 
	 * 
	 * @param obj Calendar view the appointment belongs to (day or week view)
	 * @param cntx Appoinment View Context
	 * @param s Start Time of appointment
	 * @param e End Time of appointment
	 * @param ov List of appointments views
	 */
	public MAFMetaAppointmentView(Object obj, Context cntx, float s, float e, List<MAFAppointmentView> ov) {
		super(cntx, s, e, 0, 0);
		// The list is kept by reference, so removeAppointment changes the caller's list.
		overlappig_views = ov;
		setOrientation(LinearLayout.HORIZONTAL);
		
		if(obj instanceof MAFCalendarDayView){
			for(MAFAppointmentView app : ov) {
				// The back link lets shiftAppointment detach a child from this meta view.
				app.setMetaAppointment(this);
				
				int height = (int) (app.getDuration() * MAFCalendarDayViewPanel.getRow_height());
				// Zero width with getViewCount as weight splits the row width among the
				// overlapping views.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, app.getViewCount());
				
				// Offsets each child from the meta start s; a child at 9.5 inside s = 9 at 64 px
				// sits 32 px lower.
				params.setMargins(0, (int)((app.getStartTime() - s) * MAFCalendarDayViewPanel.getRow_height()), 0, 0);
				app.setLayoutParams(params);
				addView(app);
			}
		}
		else if(obj instanceof MAFCalendarWeekView){
			for(MAFAppointmentView app : ov) {
				app.setMetaAppointment(this);
				
				int height = (int) (app.getDuration() * MAFCalendarWeekDayColumnPanel.getRow_height());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, app.getViewCount());

				params.setMargins(0, (int)((app.getStartTime() - s) * MAFCalendarWeekDayColumnPanel.getRow_height()), 0, 0);
				app.setLayoutParams(params);
				addView(app);
			}
		}
	}
	
	/**
	 * Method to get List off appointment views
	 * @return List of appointment views
	 */
	public List<MAFAppointmentView> getAppointmentViews() {
		return overlappig_views;
	}
	
	/**
	 * Never consumes touches itself; the children still receive them first.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}
	
	@Override
	public float getViewCount() {
		float c = 0f;
		
		for(MAFAppointmentView app : overlappig_views) {
			c += app.getViewCount();
		}
		return c;
	}
	
	/**
	 * Method to remove an existing appointment view
	 * @param v Appointment View to be removed
	 */
	public void removeAppointment(MAFAppointmentView v){
		overlappig_views.remove(v);
	}
}
