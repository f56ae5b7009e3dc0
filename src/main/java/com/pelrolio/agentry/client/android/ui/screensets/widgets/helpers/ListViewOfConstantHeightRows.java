/*
 * Extends ListView so it can size itself to the total height of all its rows. That lets it sit
 * inside a parent that gives it an AT_MOST height instead of scrolling. Each measure pass asks the
 * adapter for sample row views, sums their heights plus dividers, and reports that sum as the
 * measured height. For other height modes it measures like a plain ListView.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public class ListViewOfConstantHeightRows extends ListView {

	boolean _inOnMeasure;

	public ListViewOfConstantHeightRows(Context context, AttributeSet attrs, int defStyle) 	{ super(context, attrs, defStyle); }
	public ListViewOfConstantHeightRows(Context context, AttributeSet attrs) 				{ super(context, attrs); }
	public ListViewOfConstantHeightRows(Context context) 									{ super(context); }
	
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		Adapter adapter;
		int count;
		int measuredWidth;
		
		adapter = this.getAdapter();
		count = adapter.getCount();
		
		// An empty adapter measures as 0 by 0. This return happens before _inOnMeasure is set, so
		// the flag stays false.
		if (count == 0) {
            this.setMeasuredDimension(0, 0);
            return;
        }

		_inOnMeasure = true;
		
		int viewTypeCount = adapter.getViewTypeCount();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) 
		{
			
			// The parent's measure still runs so ListView sets up its internal state. Its result
			// is then replaced by setMeasuredDimension below.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			
			if (viewTypeCount == 1)
			{
				// With a single view type, the first row stands in for all of them. For example,
				// rows 40 high, a divider of 2 and 5 rows give 40*5 + 2*4 = 208.
				View view = adapter.getView(0, null, this);
				view.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
				
				measuredWidth = view.getMeasuredWidth();
				heightMeasureSpec = view.getMeasuredHeight() * count + getDividerHeight() * (count - 1);
				
			} 
			else
			{
				int dividerHeight = getDividerHeight();
				int typeHeights[] = new int[viewTypeCount];
				int h = 0;
				
				measuredWidth = 0;
				for (int pos = 0; pos < count; pos++) 
				{
					int t = adapter.getItemViewType(pos);
					// Each view type is measured once, at its first position, and its height is
					// cached. A type that measures 0 high is measured again at each later position
					// of that type.
					if (typeHeights[t] == 0)
					{
						View view = adapter.getView(pos, null, this);
						view.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
						measuredWidth = Math.max(measuredWidth, view.getMeasuredWidth());
						typeHeights[t] = view.getMeasuredHeight();
					}
					h += typeHeights[t] + dividerHeight;
				}
				
				// One divider is added per row in the loop, so the last one is taken off to leave
				// count-1 dividers. Width is the widest measured sample row.
				heightMeasureSpec = h - dividerHeight;
			} 

			setMeasuredDimension(measuredWidth, heightMeasureSpec);
		} 
		else 
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
		_inOnMeasure = false;
	}

	public boolean isInOnMeasure()
	{
		return _inOnMeasure;
	}

}
