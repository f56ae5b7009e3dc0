/*
 * A horizontal scroll view that reports each of its size changes to one optional listener, passing
 * itself, before the framework's own size handling runs.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AgentryHSView extends HorizontalScrollView {
	
	/**
	 * Only one listener is held: a later call replaces it, and null turns reporting off.
	 */
	private OnSizeChangedListener _listener;

	public AgentryHSView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AgentryHSView(Context context) {
		super(context);
	}
	
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		_listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (_listener != null) {
			_listener.onSizeChanged(this);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public interface OnSizeChangedListener {
		
		public void onSizeChanged(AgentryHSView view);
		
	}
	

}
