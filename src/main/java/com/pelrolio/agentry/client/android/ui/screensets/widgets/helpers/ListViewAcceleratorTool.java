/*
 * Extends ListView so it can optionally host a FastScrollerIndexBar. Calling
 * setFastScrollIndexBarEnabled(true) creates the bar and a scroll listener that feeds it scroll
 * positions. While the bar exists, the view passes it size changes, drawing, touches and
 * onPause/onResume. Calling setFastScrollIndexBarEnabled(false) stops the bar and removes the
 * listener. The _inOnMeasure flag lets other code ask whether a measure pass is running.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewAcceleratorTool extends ListView {
	
	/*****
	 * class -- ListViewAcceleratorTool -- constants
	 *****/
	static final String TAG = "ListViewAcceleratorTool";
	
	/*****
	 * class -- ListViewAcceleratorTool -- data members
	 *****/
	
	FastScrollerIndexBar _fastScroller;
	/**
	 * True only while super.onMeasure runs, so code called back during measuring can check
	 * isInOnMeasure().
	 */
	private boolean _inOnMeasure;
	
	/*****
	 * class -- public ListViewAcceleratorTool -- constructor
	 *****/

	public ListViewAcceleratorTool(Context context) {
		super(context);
	}
	
	public ListViewAcceleratorTool(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ListViewAcceleratorTool(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/*****
	 * class -- public ListViewAcceleratorTool -- overridden super class methods
	 *****/
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		_inOnMeasure = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		_inOnMeasure = false;
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		// The list takes the new size first, and then the bar can lay itself out against it.
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (_fastScroller != null)
			_fastScroller.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// The bar is drawn after the list content, so it appears on top of the rows.
		super.draw(canvas);
		
		if (_fastScroller != null)
			_fastScroller.draw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        // The bar gets the first chance at each touch, and only while the view is enabled. If it
        // consumes the event, the list does not scroll from it.
        if (isEnabled() && _fastScroller != null && _fastScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the bar claims the gesture here, the list's own touch handling does not take it over.
        if (_fastScroller != null && _fastScroller.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
	
	public void onPause()
	{
		if (_fastScroller != null)
			_fastScroller.onPause();
	}
	
	public void onResume()
	{
		if (_fastScroller != null)
			_fastScroller.onResume();
	}
	
	/*****
	 * class -- public ListViewAcceleratorTool -- public helper methods
	 *****/
	
	public boolean isInOnMeasure()
	{
		return _inOnMeasure;
	}
	
	public boolean isFastScrollIndexBarEnabled()
	{
        return _fastScroller != null;
    }
	
	public void setFastScrollIndexBarEnabled(boolean enabled)
	{
        if (enabled) 
        {
            if (_fastScroller == null)
            {
                // Only one bar is created; enabling it again while it exists changes nothing.
                _fastScroller = new FastScrollerIndexBar(getContext(), this);
                // This listener replaces any scroll listener set earlier on this list, and
                // disabling the bar sets the listener to null.
                setOnScrollListener(new AbsListView.OnScrollListener() 
                {
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						_fastScroller.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// we need this but there is nothing to do here
					}
				});
            }
        } 
        else 
        {
            if (_fastScroller != null)
            {
                // The bar is stopped before its reference is dropped.
                _fastScroller.stop();
                _fastScroller = null;
                setOnScrollListener(null);
            }
        }
    }
}
