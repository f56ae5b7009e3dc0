/*
 * Draws a two-stroke chevron that points down in the collapsed state and up in the expanded state,
 * toggling each time it is clicked. A click flips isHidden, reports the change to the listener as
 * a hide or unhide action, and redraws. setHidden changes the state and redraws without notifying
 * the listener.
 */
package com.sap.maf.uicontrols.calendar.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
class MAFMoreIcon extends View implements View.OnClickListener{

	protected int W;
	protected int H;
	protected int color;
	protected Paint paint;
	protected Path path;
	/**
	 * True while the chevron points down, that is, in the collapsed state.
	 */
	protected boolean isHidden;
	protected IMAFMoreIconListener listener;
	
	public MAFMoreIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint = new Paint();
		path = new Path();
		this.isHidden = false;
		setOnClickListener(this);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		W = getWidth();
		H = getHeight();
		
		// The chevron spans the middle third of the width between two-fifths and three-fifths of
		// the height; for a 30 by 50 view the hidden points are (10,20), (15,30) and (20,20), apex
		// at the bottom.
		if(isHidden)
		{
			//draw chevron pointing down
			float x1 = W/3f, y1 = H/5f*2, x2 = W/3f*2, y2 = H/5f*2, x3 = W/3f+(W/3f)/2, y3 = H/5f*3;
			
			paint.setColor(color);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2f);
			
			canvas.drawLine(x1, y1, x3, y3, paint);
			canvas.drawLine(x3, y3, x2, y2, paint);
		}else{
			//draw chevron pointing up
			
			float x1 = W/3f, y1 = H/5f*3, x2 = W/3f*2, y2 = H/5f*3, x3 = W/3f+(W/3f)/2, y3 = H/5f*2;
			
			paint.setColor(color);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2f);
			
			canvas.drawLine(x1, y1, x3, y3, paint);
			canvas.drawLine(x3, y3, x2, y2, paint);
		}
	}

	@Override
	public void onClick(View v) 
	{
		if(isHidden)
		{
			// The listener is told the state just entered: leaving hidden reports an unhide,
			// entering it a hide.
			isHidden = false;
			if(listener != null)
				listener.onClicked(IMAFMoreIconListener.IMAFMoreIconActionType.UnHideOperation);
		}else{
			isHidden = true;
			if(listener != null)
				listener.onClicked(IMAFMoreIconListener.IMAFMoreIconActionType.HideOperation);
		}
		invalidate();
	}


	public IMAFMoreIconListener getListener() {
		return listener;
	}


	public void setListener(IMAFMoreIconListener listener) {
		this.listener = listener;
	}


	public boolean isHidden() {
		return isHidden;
	}


	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
		invalidate();
	}


	public int getColor() {
		return color;
	}


	/**
	 * Does not redraw; a new color shows at the next draw.
	 */
	public void setColor(int color) {
		this.color = color;
	}
	
}
