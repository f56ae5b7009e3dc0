package com.pelrolio.agentry.client.android.ui.screensets.helpers;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.sap.mobile.platform.client.openui.adapters.FieldAdapter;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.TileScreenSetWidget;

import java.util.ArrayList;

/**
 * This override of scroll view will monitor which part of the view is being
 * moved and determine whether to scroll down or x/y over the detail widget
 */
public class ScrollDetailView extends ScrollView {
	static final String TAG = "ScrollDetailView";

	static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	/**
	 * Height from the last onMeasure when the height mode is not UNSPECIFIED, otherwise 0.
	 */
	private int _specifiedHeight;

	/** These views will pass down to ourself without our stealing the click */
	ArrayList<View> _passThruViews = new ArrayList<View>();

	private DirectionDetect _dirDetect = new DirectionDetect();

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ScrollDetailView(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public ScrollDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ScrollDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Compares against the Y of the last non-move event. For example, reset at 500 and move to
	 * 480: 500 - 480 = 20 > 0, so moving up. Equal Y counts as moving down.
	 */
	class DirectionDetect {

		private int _lastY;

		public boolean isMovingUp(int y) {
			return (_lastY - y) > 0;
		}

		public void reset(int y) {
			_lastY = y;
		}
	}

	/**
	 * Holds the latest raw touch point and the shown pass-through views that contain it.
	 */
	class ViewDetectResult {

		private int _x;
		private int _y;

		private ArrayList<View> _primary = new ArrayList<View>();

		public void detect(int x, int y) {
			_x = x;
			_y = y;
			_primary.clear();

			for (View view : _passThruViews) {
				if (view.isShown() && inView(view, x, y)) {
					_primary.add(view);
				}
			}
		}

		/**
		 * Scan through the sub views and extract all list views, detail views
		 * 
		 * @param view
		 *            that we should scan for list view
		 * @return the found views
		 */
		ArrayList<View> getSubViews(ViewGroup view) {
			ArrayList<View> list = new ArrayList<View>();
			getSubViews(view, list);
			return list;
		}

		/**
		 * Scan through the sub views and extract all list views, detail views
		 * 
		 * @param vGroup
		 *            that we should scan for list view
		 * @param list
		 *            to add list views to
		 */
		void getSubViews(ViewGroup vGroup, ArrayList<View> list) {
			for (int i = 0; i < vGroup.getChildCount(); i++) {
				View child = vGroup.getChildAt(i);

				// Recursion stops at the first scrollable match, so scrollables nested inside a
				// match are not collected here.
				if (child instanceof ListView || child instanceof ScrollView || child instanceof WebView
						|| child instanceof TileScreenSetWidget) {
					list.add(child);
				} else if (child instanceof ViewGroup) {
					getSubViews((ViewGroup) child, list);
				}
			}
		}

		View getBestView(ArrayList<View> views) {

			// Picks a view in this order: the only view, else the first one containing the stored
			// touch point, else the first in the list. Returns null when the list is empty.
			if (views.size() == 1) {
				return views.get(0);
			}

			// First check the x and y to see if one of the views has it
			for (View view : views) {
				if (inView(view, _x, _y)) {
					return view;
				}
			}

			// Last option is wherever it happens to be
			if (views.size() > 0) {
				return views.get(0);
			}

			return null;
		}

		boolean hasView() {
			return _primary.size() > 0;
		}

		/**
		 * Uses the on-screen top-left corner of the visible part and its size, with inclusive
		 * bounds. For example, a view at (100, 200) whose top 30 rows are scrolled out of sight,
		 * with 50x40 visible, accepts x 100..149 and y 230..269.
		 */
		boolean inView(View view, int x, int y) {

			// Get the bounds of the visible part, in the view's own (scrolled) coordinates
			Rect rect = new Rect();
			view.getLocalVisibleRect(rect);

			int width = rect.right - rect.left;
			int height = rect.bottom - rect.top;

			// Get the location of rect in global screen spot
			int location[] = new int[2];
			view.getLocationOnScreen(location);

			// The visible part starts this far into the view; the view's own scroll is taken out
			int startingx = location[0] + rect.left - view.getScrollX();
			int startingy = location[1] + rect.top - view.getScrollY();

			return ((y >= startingy) && (y <= (height + startingy - 1))) && ((x >= startingx) && (x <= (width + startingx - 1)));
		}

		/**
		 * True means the child still has content below, so the touch is left to the child. A touch
		 * query handler tag takes precedence. A tag of the wrong type falls through to the type
		 * checks, and an unknown type returns true.
		 */
		boolean canScrollDown(View child) {
			if (child == null) {
				return false;
			}

			try {
				FieldAdapter.TouchQueryHandler touchQueryHandler = (FieldAdapter.TouchQueryHandler) child
						.getTag(R.id.touch_query_handler);

				if (touchQueryHandler != null) {
					return !touchQueryHandler.isOnBottomEdge();
				}
			} catch (ClassCastException e) {
				LOGGER.d(TAG, "Could not cast touch query handler.  Continuing like normal.", e);

			}

			// Doesn't have tag so assume gesture handled in control
			if (child instanceof ListView) {

				ListView listView = (ListView) child;
				int nCount = listView.getChildCount();

				// for empty list view we should never handle gesture
				if (nCount <= 0) {
					return false;
				}

				// check max visible item in list view
				int nMaxScrolledDownEnd = listView.getLastVisiblePosition();

				// Check the visible position versus last row values
				// Check the view pos to see whether end is visible
				boolean isLastRowVisible = (nMaxScrolledDownEnd >= listView.getAdapter().getCount() - 1)
						&& (listView.getChildAt(nCount - 1).getBottom() <= listView.getHeight());
				if (isLastRowVisible) {
					View endChildView = listView.getChildAt(listView.getLastVisiblePosition());
					return endChildView != null && endChildView.getBottom() > listView.getHeight();
				}
			} else if (child instanceof ScrollView) {
				boolean canScrollDown = false;
				ScrollView scrollerView = (ScrollView) child;
				// The ScrollView's single child decides this. For example, scrollY 300 + height
				// 500 = 800 < child height 1000, so it can scroll down.
				if ((scrollerView.getScrollY() + scrollerView.getHeight()) < scrollerView.getChildAt(0).getHeight()) {
					canScrollDown = true;
				}
				return canScrollDown;
			} else if (child instanceof HorizontalScrollView) {
				// Delegates to the best nested scrollable. It returns false when none is found.
				ArrayList<View> subViews = getSubViews((ViewGroup) child);
				View bestView = getBestView(subViews);
				return canScrollDown(bestView);
			} else if (child instanceof WebView) {
				boolean canScrollDown = false;
				final WebView webView = (WebView) child;
				int offset = webView.getScrollY();

				// Content height is multiplied by the zoom scale before comparing. For example,
				// 1000 at scale 1.5 gives 1500; scrollY 900 + height 600 = 1500 is not less, so it
				// is at the bottom.
				final int webViewContentHeight = webView.getContentHeight();
				final float webViewScale = webView.getScale();
				final int webViewHeight = (int) (webViewContentHeight * webViewScale);
				if (offset + webView.getHeight() < webViewHeight) {
					canScrollDown = true;
				}
				return canScrollDown;
			} else if (child instanceof TileScreenSetWidget) {
				TileScreenSetWidget gridView = (TileScreenSetWidget) child;
				ArrayList<View> subViews = getSubViews(gridView);
				View bestView = getBestView(subViews);
				return canScrollDown(bestView);
			}
			return true;
		}

		/**
		 * One primary view that can still scroll is enough to keep the gesture from this view.
		 */
		boolean canScrollDown() {
			for (View primary : _primary) {
				if (canScrollDown(primary)) {
					return true;
				}
			}
			return false;
		}

		boolean canScrollUp(View child) {

			if (child == null) {
				return false;
			}

			try {
				FieldAdapter.TouchQueryHandler touchQueryHandler = (FieldAdapter.TouchQueryHandler) child
						.getTag(R.id.touch_query_handler);

				if (touchQueryHandler != null) {
					return !touchQueryHandler.isOnTopEdge();
				}
			} catch (ClassCastException e) {
				LOGGER.d(TAG, "Could not cast touch query handler.  Continuing like normal.", e);
			}

			// Doesn't have tag so assume gesture handled in control
			if (child instanceof ListView) {
				// Check which items are visible and which ones are not
				ListView listView = (ListView) child;

				// Check if even the first element is visible
				if (listView.getFirstVisiblePosition() == 0) {
					// At position 0, scrolling up is possible only while the first row sits partly
					// above the top. Any other first position falls through to true.
					View firstChildView = listView.getChildAt(listView.getFirstVisiblePosition());
					return firstChildView != null && firstChildView.getTop() < 0;
				}
			} else if (child instanceof ScrollView) {
				ScrollView scrollerView = (ScrollView) child;
				return scrollerView.getScrollY() != 0;
			} else if (child instanceof HorizontalScrollView) {
				ArrayList<View> subViews = getSubViews((ViewGroup) child);
				View bestView = getBestView(subViews);
				return canScrollUp(bestView);
			} else if (child instanceof WebView) {
				return ((WebView) child).getScrollY() != 0;
			} else if (child instanceof TileScreenSetWidget) {
				TileScreenSetWidget scrollerView = (TileScreenSetWidget) child;
				ArrayList<View> subViews = getSubViews(scrollerView);
				View bestView = getBestView(subViews);
				return canScrollUp(bestView);
			}
			return true;
		}

		boolean canScrollUp() {
			for (View primary : _primary) {
				if (canScrollUp(primary)) {
					return true;
				}
			}
			return false;
		}

	}

	/**
	 * Reused for every touch event; detect overwrites its state each time.
	 */
	private ViewDetectResult _detectResult = new ViewDetectResult();

	/**
	 * Scan through all the relevant sections for the class
	 * 
	 * @param vGroup
	 */
	void gatherPassThruViews(ViewGroup vGroup) {
		for (int i = 0; i < vGroup.getChildCount(); i++) {
			View child = vGroup.getChildAt(i);

			// Views tagged with a touch query handler count regardless of type. Recursion
			// continues into matches, so nested scrollables are collected too.
			if (child instanceof ListView || child instanceof ScrollView || child instanceof HorizontalScrollView
					|| child instanceof WebView || child instanceof TileScreenSetWidget || child.getTag(R.id.touch_query_handler) != null) {
				_passThruViews.add(child);
			}

			if (child instanceof ViewGroup) {
				gatherPassThruViews((ViewGroup) child);
			}
		}
	}

	public int getSpecifiedHeight() {
		return _specifiedHeight;
	}

	/**
	 * Returns false so the child under the finger keeps the drag while it can still scroll that
	 * way. Only when every such view is at the edge in the drag direction does ScrollView's own
	 * interception run.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Detect which pass-through views are under the touch
		float rawX = ev.getRawX();
		float rawY = ev.getRawY();

		_detectResult.detect((int) rawX, (int) rawY);

		if (_detectResult.hasView()) {
			// Any non-move action resets the baseline. Direction is measured from there, not from
			// the previous move event.
			if (ev.getAction() != MotionEvent.ACTION_MOVE) {
				// Reset our point when we finish our move
				_dirDetect.reset((int) rawY);
			} else {
				if (_dirDetect.isMovingUp((int) rawY)) {
					if (_detectResult.canScrollDown()) {
						LOGGER.d(TAG, "Moving up, NOT on bottom edge.");
						return false;
					}
					LOGGER.d(TAG, "Moving up, on bottom edge.");
				} else {
					if (_detectResult.canScrollUp()) {
						LOGGER.d(TAG, "Moving down, NOT on top edge.");
						return false;
					} else {
						LOGGER.d(TAG, "Moving down, on top edge.");
					}
				}
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Rebuilt on every layout because the child hierarchy may have changed.
		_passThruViews.clear();
		gatherPassThruViews(this);

		/*
		 * The scrollView wraps its content so any change triggers a new layout.
		 * Restore the last saved scroll position afterwards.
		 */
		LOGGER.d(TAG, "Scrolling to " + _lastScrollY + " in onLayout");
		// _lastScrollY starts at 0, so layouts before any scroll keep the view at the top.
		scrollTo(0, _lastScrollY);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			_specifiedHeight = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			_specifiedHeight = 0;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int _lastScrollY;

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Used by onLayout to scroll to the same position
		_lastScrollY = t;
		LOGGER.d(TAG, "Saved scroll position to " + _lastScrollY + " via onScrollChanged");

	}
}
