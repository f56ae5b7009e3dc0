package com.sap.maf.uicontrols.calendar.dayview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFAppointmentListener;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MAFCalendarDayViewPanel extends RelativeLayout implements View.OnLongClickListener{

	/**
	 * These sizes are static, so every panel shares them, and other classes read them through the
	 * static getters; each new panel overwrites them in init().
	 */
	private static int row_height = 64;			//Row height for 1 hour row
	private static int left_margin = 48;		//Left margin space for day view time labels
	private static int right_margin = 16;		//Right margin space for day view
	private static int margin_text_size = 10;	//Text size for time labels
	private static int label_padding = 8;		//Padding to align time labels
	private String flavor; 				
	private Paint pLine;						//Paint object for line drawing
	private Paint pText;						//Paint object for time labels drawing
	private Context ctx;
	private MAFCalendarDayView dView;
	private DashPathEffect effect1; 			//Solid line Effect for hour rows
	private DashPathEffect effect2; 			//Dashed line Effect for half-hour lines
	private DashPathEffect effect3; 			//Solid line Effect for line between time labels and panel
	private IMAFAppointmentListener aListener;
	private float eventY; 						//Y position of the last touch event
	private MAFColorPalette cp;

	private static float pix_density; 	//Pixel density
	
	public MAFCalendarDayViewPanel(MAFCalendarDayView dView, String flavor) {
		super(dView.getContext());
		this.flavor = "Default";
		pLine = new Paint();
		pText = new Paint();
		effect1 = new DashPathEffect(new float[] { 10, 0 }, 0);
		effect2 = new DashPathEffect(new float[] { 5, 5 }, 0);
		effect3 = new DashPathEffect(new float[] { 10, 0 }, 0);
		ctx = dView.getContext();
		this.dView = dView;
		this.setOnTouchListener(dView);
		init(flavor);
	}

	/**
	 * Scales the base sizes to the screen density and installs a background drawable that paints
	 * the hour grid, the time labels and the current-time line.
	 */
	private void init(String flavor) {
		if (flavor != null && flavor.length() > 0)
			this.flavor = flavor;
		//Create ColorPalette instance
		cp = MAFColorPalette.getInstance();
		
		//Adjust width and height on changed density
		pix_density = dView.getContext().getResources().getDisplayMetrics().density;
		// Values are always rebuilt from the base constants, so building several panels never
		// compounds the scaling; at density 2, row_height becomes 128.
		if(pix_density != 1){
			row_height = (int)(64 * pix_density);
			left_margin = (int)(48 * pix_density);
			right_margin = (int)(16 * pix_density);
			margin_text_size = (int)(10 * pix_density);
			label_padding = (int)(8 * pix_density);
		}
		
		int c = cp.getCalendarDayViewPanelBackgroundColor(this.flavor);
		ColorDrawable draw = new ColorDrawable(c) {
			@Override
			public void draw(Canvas canvas) {
				super.draw(canvas);
				int width = canvas.getWidth();

				Calendar cal = Calendar.getInstance();
				Date cDate = new Date();
				cal.setTime(cDate);
				int cHr = cal.get(Calendar.HOUR_OF_DAY);
				int cMin = cal.get(Calendar.MINUTE);

				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				// Only the day part is compared, so the current-time line is drawn only when the
				// shown date is today.
				if(df.format(dView.getDate()).equalsIgnoreCase(df.format(cal.getTime())))
				{
					pLine.setColor(cp.getCalendarDayViewCurrentTimeLineColor(MAFCalendarDayViewPanel.this.flavor));
					pLine.setStyle(Paint.Style.FILL_AND_STROKE);
					pLine.setAntiAlias(true);
					pLine.setStrokeWidth(3.0f);
					// Example at 64 px per hour: 14:30 gives (14 + 0.5) * 64 = 928.
					float startY = (cHr + (cMin/60f))*row_height;
					canvas.drawLine(left_margin, startY, width, startY, pLine);
				}

				pLine.setColor(cp.getCalendarDayViewPanelLineColor(MAFCalendarDayViewPanel.this.flavor));
				pLine.setStyle(Paint.Style.FILL_AND_STROKE);
				pLine.setAntiAlias(true);
				pLine.setStrokeWidth(1f);

				for (int i = 0; i < 24; i++) {
					// Skips the solid line at 24 * row_height, which is the bottom edge of the
					// panel.
					if (i != 23) {
						pLine.setPathEffect(effect1);
						canvas.drawLine(left_margin, (i + 1) * row_height, width,
								(i + 1) * row_height, pLine);
					}
					pLine.setPathEffect(effect2);
					canvas.drawLine(left_margin, (i + 0.5f) * row_height, width,
							(i + 0.5f) * row_height, pLine);
				}
				pLine.setPathEffect(effect3);
				canvas.drawLine(left_margin, 0, left_margin, 24 * row_height,
						pLine);

				pText.setStyle(Paint.Style.FILL);
				pText.setAntiAlias(true);
				pText.setTextSize(margin_text_size);
				pText.setColor(cp.getCalendarDayViewPanelTextColor(MAFCalendarDayViewPanel.this.flavor));

				Rect r = new Rect();

				// Labels run from hour 1 to 23 with their baseline on the hour line, so hour 0 has
				// no label.
				for (int i = 1; i < 24; i++) {
					String txt = MAFDateHelper.getShortHourLabel(dView.getDate(), i, ctx);
					pText.getTextBounds(txt, 0, txt.length(), r);
					// Right-aligns each label against the left margin, label_padding away from the
					// vertical line.
					canvas.drawText(txt, left_margin - r.width() - label_padding,
							i * row_height, pText);
				}
			}
		};
		this.setWillNotDraw(false);
		this.setBackgroundDrawable(draw);
		this.setOnLongClickListener(this);

	}

	/**
	 * Method to add a MAFAppointmentView on the panel
	 * @param app MAFAppointmentView to be added
	 */
	public void addAppointment(MAFAppointmentView app) {
		float sTime = app.getStartTime();
		float eTime = app.getEndTime();

		// Times are fractional hours; 9.5 to 11 at 64 px per hour gives height 96 and top 608.
		int height = (int)((eTime - sTime) * row_height);
		int yStart = (int)(sTime * row_height);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height);
		params.setMargins(left_margin, yStart, right_margin, 0);
		
		app.setLayoutParams(params);
		this.addView(app);
	}

	/**
	 * Method to get height of each row
	 * @return Row height in pixels
	 */
	public static int getRow_height() {
		return row_height;
	}

	/**
	 * Method to get left margin in DayView
	 * @return Left margin in pixels
	 */
	public static int getLeft_margin() {
		return left_margin;
	}

	/**
	 * Method to get right margin in DayView
	 * @return Right margin in pixels
	 */
	public static int getRight_margin() {
		return right_margin;
	}

	/**
	 * Method to get new interval time after shifting appointment
	 * @param app MAFAppointmentView to be shifted
	 * @param current_left Current left position in pixels
	 * @param current_top Current top position in pixels
	 * @param current_bottom Current bottom position in pixels
	 * @param current_y Current event y position in pixels
	 * @return Time difference is milli-seconds
	 */
	public synchronized long shiftAppointment(MAFAppointmentView app, int current_left, int current_top, int current_bottom, float current_y) {
		//Factor for re-alignment of the view
		int val = row_height / 4;
		// Snaps to the nearest quarter hour; with val 16, y 37 becomes 32 and y 41 becomes 48.
		float t = current_y % val;
		
		//Snapping the position to the nearest 15 minute interval
		if (t >= val / 2)
			current_y = current_y + (val - t);
		else
			current_y = current_y - t;

		MAFAppointmentView.ShiftType shift_type  = app.getShift_type();
		int app_width = app.getWidth();
		int app_height = app.getHeight();
		int min_ht = app.getAppointmentMinLength() * row_height / 60;			//Minimum height from the minimum appointment length

		// The lowest allowed position is 23:59, about 1535 px at 64 px per hour.
		float max_ht = row_height * 23 + row_height *(59/60.0f);
		
		// Detaches the view from its current parent, which may be a meta view, so it can be
		// re-added directly to this panel.
		ViewGroup v = (ViewGroup)app.getParent();
		if(v != null)
		{
			v.removeView(app);
			app.setMetaAppointment(null);
		}
		
		// Fallback that keeps the current size, with zero margins, if the shift type matches no
		// branch.
		LayoutParams params = new LayoutParams(app_width, app_height);
		
		long timeDif = 0;
		
		IMAFAppointment metaApp = app.getAppointment();
		// Milliseconds since midnight; seconds are ignored.
		long a_start_time = (metaApp.getStartDate().getHours() * 60 + metaApp.getStartDate().getMinutes()) * 60 * 1000;
		long a_end_time = (metaApp.getEndDate().getHours() * 60 + metaApp.getEndDate().getMinutes()) * 60 * 1000;
					
		// The bottom stays fixed and the top follows the touch, clamped at 0 and at least min_ht
		// above the bottom.
		if(shift_type == MAFAppointmentView.ShiftType.START_SHIFT)
		{
			if(current_y < 0)
				current_y = 0;
			
			int height = (int)current_y;
			int ht = current_bottom - height;
			
			//For minimum appointment height
			if(ht >= min_ht) {
				params = new LayoutParams(app_width, ht);
				params.setMargins(current_left, height,  right_margin, 0);
	
				// Example: y 640 at 64 px is 10:00, or 36,000,000 ms; a 9:00 start gives
				// 3,600,000.
				timeDif = (long)((current_y / row_height) * (60 * 60 * 1000)) - a_start_time;
			}
			else {
				params = new LayoutParams(app_width, min_ht);
				params.setMargins(current_left,  current_bottom - min_ht, right_margin, 0);
				
				timeDif = (long)(((float)(current_bottom - min_ht) / row_height) * (60 * 60 * 1000)) - a_start_time;
			}
		}
		else if(shift_type == MAFAppointmentView.ShiftType.APP_SHIFT)
		{
			// Here the touch marks the centre, which is clamped so the view stays between 0 and
			// max_ht.
			int height = app_height / 2;		
			float ht1 = max_ht - app_height / 2.0f;
			
			if(current_y < height)
				current_y = height;
			if(current_y > ht1)
				current_y = ht1;
			
			params = new LayoutParams(app_width, app_height);
			params.setMargins(current_left, (int)(current_y - app_height/2), right_margin, 0);
	
			// Compares the new centre with the midpoint of the old start and end.
			timeDif = (long)((current_y / row_height) * (60 * 60 * 1000)) - (a_end_time  + a_start_time) / 2;
		}
		else if(shift_type == MAFAppointmentView.ShiftType.END_SHIFT)
		{
			// The top stays fixed and the bottom follows the touch, clamped at max_ht.
			if(current_y > max_ht)
				current_y = max_ht;
			
			int height = (int)current_y;
			int ht = height - current_top;
			
			//For minimum appointment height
			if(ht >= min_ht) {
				params = new LayoutParams(app_width, ht);
				params.setMargins(current_left, current_top, right_margin, 0);
				
				timeDif = (long)((current_y / row_height) * (60 * 60 * 1000)) - a_end_time;
			}
			else {
				params = new LayoutParams(app_width, min_ht);
				params.setMargins(current_left, current_top, right_margin, 0);
				
				timeDif = (long)(((float)(current_top + min_ht) / row_height) * (60 * 60 * 1000)) - a_end_time;
			}
		}

		app.setLayoutParams(params);
		
		app.requestFocus();
		this.addView(app);
		invalidate();
		
		return timeDif;
	}

	/**
	 * Method to convert y pixel position into appropriate time
	 * @param y Y pixel position 
	 * @return Hour and minute, the minute rounded down to 15 minutes
	 */
	public int[] getTouchTime(float y) {
		// Example at 64 px per hour: y 100 gives hour 1 and 33 minutes, rounded down to 30.
		int[] pt = new int[2];
		
		pt[0] =(int) (y / row_height);
		pt[1] = (int) (((y % row_height) / row_height) * 60);
		
		pt[1] = pt[1] - pt[1] % 15;
		
		return pt;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stores the y position because onLongClick receives no coordinates.
		eventY = event.getY();
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed.
		if(dView.isLongClickDisabled)
			return false;
		else{
			dView.isGestureDisabled = true;
			if(aListener != null){
				int[] t = getTouchTime(eventY);
				Calendar cal = Calendar.getInstance();
				cal.setTime(dView.getDate());
				cal.set(Calendar.HOUR_OF_DAY, t[0]);
				cal.set(Calendar.MINUTE, t[1]);
				Date cDate = cal.getTime();
				// Hour 24 rolls over into the next day, because Calendar is lenient by default.
				cal.set(Calendar.HOUR_OF_DAY, t[0] + 1);
				cal.set(Calendar.MINUTE, t[1]);
				Date nDate = cal.getTime();
				nDate = dView.adjustedDate(nDate, cDate);
				aListener.onCreateAppointment(cDate, nDate);
				dView.updateData(null);
			}
		}
		return true;
	}
	
	public void setOnEditListener(IMAFAppointmentListener listener){
		this.aListener = listener;
	}
}
