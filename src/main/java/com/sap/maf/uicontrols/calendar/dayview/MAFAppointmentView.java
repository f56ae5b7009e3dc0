/*
 * Shows one calendar appointment as a LinearLayout with a title label over a colored, bordered
 * background, and keeps its start and end as fractional hours of the day. The appointment
 * constructor derives those hours from the appointment's dates, stretches items that are too short
 * to a minimum length, and takes its colors from the appointment's calendar. The float
 * constructors only store the values they are given. A view may belong to a
 * MAFMetaAppointmentView, and the position getters add up the offsets along that chain of meta
 * parents.
 */
package com.sap.maf.uicontrols.calendar.dayview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.calendar.model.IMAFAppointment;
import com.sap.maf.uicontrols.calendar.model.IMAFCalendar;

import java.util.Calendar;
import java.util.Date;

public class MAFAppointmentView extends LinearLayout {
	
	private static final int MIN_LENGTH = 15;
	private Context ctx;
	private float sTime;
	private float eTime;
	private String label;
	private int bgColor;
	private int bordColor;
	private int bordColor_Sel;
	private IMAFAppointment app;
	private Paint bPaint;
	private static final int BRD_WIDTH = 3;
	private static final int LABEL_PADDING = 6;
	/**
	 * These fields are static, so the scaled values are shared by all instances; the last
	 * appointment constructor to run sets them from its context's density.
	 */
	private static int brd_width = BRD_WIDTH;
	private static int label_padding = LABEL_PADDING;
	private Calendar calendar = Calendar.getInstance();
	private static float pix_density;
	private static final int LABEL_FONT_SIZE = 14;

	private MAFMetaAppointmentView meta;
	public static enum ShiftType  {
		START_SHIFT, END_SHIFT, APP_SHIFT, NO_SHIFT
	}
	private ShiftType shift_type = ShiftType.APP_SHIFT;

	private Rect border = new Rect(0,0,1,1);
	

    /**
     * Fills with the background color, then strokes a rectangle over the host view's full bounds
     * in the given border color, using the host's paint and the shared border width.
     */
    private class AppointmentViewBackground extends ColorDrawable {
    	private int bordColor;

    	public AppointmentViewBackground(int c, int bc) {
			super(c);
			bordColor = bc;
		}
    	
		public void draw (Canvas canvas){
			super.draw(canvas);		
	        final int width = MAFAppointmentView.this.getWidth();
	        final int height = MAFAppointmentView.this.getHeight();
			border.set(0, 0, width, height);
	        bPaint.setColor(bordColor);
	        bPaint.setStyle(Paint.Style.STROKE);
	        bPaint.setAntiAlias(true);
	        bPaint.setStrokeWidth(brd_width);
	        canvas.drawRect(border, bPaint);	
		}

    }
    
    // minimum appointment length in hours
    private float mLength = (float)0.25;


    public MAFAppointmentView(Context ctx, float sTime, float eTime, int bgColor, int bordColor) {
    	super(ctx);
    	this.ctx = ctx;
    	this.sTime = sTime;
    	this.eTime = eTime;
    	this.bgColor = bgColor;
    	this.bordColor = bordColor;
    }
    
	public MAFAppointmentView(Context ctx, IMAFAppointment app, int minutes) {
    	super(ctx);
    	// Minutes become hours here: the default of 15 gives 0.25.
    	mLength = (float)minutes / 60;
    	this.app = app;
    	sTime = this.getHourValue(app.getStartDate());
    	eTime = this.getHourValue(app.getEndDate());
		// Example: a start of 9:00 and an end of 9:05 give 9.0 and about 9.083; with a minimum of
		// 0.25, the end moves to 9.25.
		if (eTime - sTime < mLength){
			eTime = sTime + mLength;
		}
		
    	label = app.getTitle();        	
    	this.ctx = ctx;
        bPaint = new Paint();
        pix_density = ctx.getResources().getDisplayMetrics().density;
        // At density 2 the border becomes 6 px and the label padding 12 px; at density 1 the
        // constants are kept unchanged.
        if (pix_density != 1){
        	brd_width = (int)(BRD_WIDTH * pix_density);
        	label_padding = (int)(LABEL_PADDING * pix_density);
        }
        IMAFCalendar c = app.getCalendar();
        bgColor = c.getColor();
        bordColor = c.getBorderColor();
        bordColor_Sel = Color.RED;
        float[] bgHsv = new float[3];
        float[] tHsv = null;
        Color.colorToHSV(bgColor, bgHsv);
        // The label color is a darker, more saturated shade of the background. Value drops to 70%,
        // and saturation moves three quarters of the way to 1, so saturation 0.2 and value 1.0
        // become 0.8 and 0.7.
        tHsv = new float[] {bgHsv[0], bgHsv[1], bgHsv[2]};
        tHsv[2] *= 0.7f;
        tHsv[1] = tHsv[1] + (1 - tHsv[1]) * 0.75f;
    	StateListDrawable d = new StateListDrawable(); 
    	// StateListDrawable takes the first matching entry, so a selected view draws a red border
    	// and the empty state set covers every other state.
    	d.addState(new int[] {android.R.attr.state_selected}, new AppointmentViewBackground(bgColor, bordColor_Sel));
    	d.addState(new int[] {/* no flag*/}, new AppointmentViewBackground(bgColor, bordColor));
    	MAFAppointmentView.this.setBackgroundDrawable(d);
    	// An alpha of 205 out of 255 makes the background about 80% opaque.
    	d.setAlpha(205); //0.8f
        TextView l = new TextView(ctx);
        l.setTextSize(LABEL_FONT_SIZE);
        l.setPadding(label_padding, label_padding, 0, 0);
        l.setText(label);
        l.setTextColor(Color.HSVToColor(tHsv));
        MAFAppointmentView.this.addView(l);
    	MAFAppointmentView.this.setFocusable(true);
        MAFAppointmentView.this.setLongClickable(true);
        MAFAppointmentView.this.clearFocus();
    }
	public MAFAppointmentView(Context ctx, float sTime, float eTime, int bgColor, int bordColor, int minutes){
		this(ctx, sTime, eTime, bgColor, bordColor);
		mLength = (float)minutes /60;
	}
    
    public MAFAppointmentView(Context ctx, IMAFAppointment app){
    	this(ctx, app, MIN_LENGTH);
    }
    
	/**
	 * Only the hour and minute are used, read in the default time zone; 14:30 gives 14.5.
	 */
	private float getHourValue(Date date) {
		calendar = Calendar.getInstance();
		calendar.setTime(date);

		int h;
		int m;
		h = calendar.get(Calendar.HOUR_OF_DAY);
		m = calendar.get(Calendar.MINUTE);

		return h + (float) m / 60;
	}
	
	public float getStartTime(){
    	return sTime;
    }
    /**
     * Only stores the value; nothing here requests a relayout or redraw.
     */
    public void setStartTime(float sTime){
    	this.sTime = sTime;
    }
    
    public float getEndTime(){
    	return eTime;
    }
    
    public void setEndTime(float eTime){
    	this.eTime = eTime;
    }
    
    
    public String getLabel(){
    	return label;
    }
    
    /**
     * Updates the field only; the label TextView added in the constructor keeps its old text.
     */
    public void setLabel(String label){
    	this.label = label;
    }
    
    public int getBgColor(){
    	return bgColor;
    }
    
    public void setBgColor(int bgColor){
    	this.bgColor = bgColor;
    }

    public float getDuration(){
    	return eTime - sTime;
    }

    public int getBordColor(){
    	return bordColor;
    }
    
    public void setBordColor(int bordColor){
    	this.bordColor = bordColor;
    }

    public IMAFAppointment getAppointment(){
    	return app;
    }
    
    public void setMetaAppointment(MAFMetaAppointmentView meta){
    	// Detaches this view from its previous meta view first, so the old group no longer lists
    	// it.
    	if (this.meta != null)
    		this.meta.removeAppointment(this);
    	this.meta = meta;
    }
    
    public MAFMetaAppointmentView getMetaParent(){
    	return this.meta;
    }

    public ShiftType getShift_type() {
		return shift_type;
	}
	public void setShift_type(ShiftType shift_type) {
		this.shift_type = shift_type;
	}
	
	/**
	 * Adds each meta parent's top in turn: a top of 10 inside a meta at 100, which is itself
	 * inside one at 50, gives 160.
	 */
	public int getAppointmentTop(){
		int top = this.getTop();
		MAFMetaAppointmentView metaP = this.getMetaParent();
		while (metaP != null)
		{
			top += metaP.getTop();
			metaP = metaP.getMetaParent();
		}
		return top;
	}
	/**
	 * Same walk as getAppointmentTop, applied to the horizontal offsets.
	 */
	public int getAppointmentLeft(){
		int left = this.getLeft();
		MAFMetaAppointmentView metaP = this.getMetaParent();
		while (metaP != null)
		{
			left += metaP.getLeft();
			metaP = metaP.getMetaParent();
		}
		return left;
	}
    /**
     * Converts the minimum length back to minutes, so 0.25 hours gives 15.
     */
    public int getAppointmentMinLength(){
    	return Math.round(mLength * 60);
    }
    public static int getMinLength(){
    	return MIN_LENGTH;
    }
	public float getViewCount() {
		return 1;
	}

}
