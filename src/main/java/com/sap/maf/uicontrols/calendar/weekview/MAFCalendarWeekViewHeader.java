/*
 * Draws the top bar of the week view: a back button on the left, a forward button on the right and
 * a centered label with the week text. Each button's action calls showPreviousWeek or showNextWeek
 * on the owning MAFCalendarWeekView. The constructor runs init to build these views and only then
 * links keyboard focus between the header, the buttons and the week view. update replaces only the
 * label text.
 */
package com.sap.maf.uicontrols.calendar.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.util.MAFCalendarHelper;
import com.sap.maf.uicontrols.utils.ResourceIdResolver;
import com.sap.maf.uicontrols.view.MAFActionBarItem;
import com.sap.maf.uicontrols.view.MAFActionBarItemView;

class MAFCalendarWeekViewHeader extends RelativeLayout {
	private Context ctx;

	private String week;

	private String wLabel;

	/**
	 * Static and shared by all instances; each init recomputes it from HEADER_HEIGHT, e.g. 72
	 * pixels at density 1.5.
	 */
	private static int header_height = 48;

	private TextView weekLabel;

	private String flavor = "CalendarWeekView";

	private MAFCalendarWeekView wView;

	private MAFActionBarItemView backActionView;

	private MAFActionBarItemView fwdActionView;

	// color
	private static int week_label_color = 0xFF333333;

	private MAFColorPalette cp;

	private static final int HEADER_HEIGHT = 48;

	private static final int WEEK_LABEL_SIZE = 24;

	private static float pix_density;

	public MAFCalendarWeekViewHeader(MAFCalendarWeekView wView, String week,
			String flavor) {
		super(wView.getContext());
		this.ctx = wView.getContext();
		this.wView = wView;
		this.week = week;
		this.cp = MAFColorPalette.getInstance();
		// init must come before the focus links below, because it creates backActionView and
		// fwdActionView, whose ids those links use.
		this.init(flavor);
		this.setFocusable(true);
		// supporting explicit keyboard navigation
		this.setNextFocusLeftId(this.backActionView.getId());
		this.setNextFocusRightId(this.fwdActionView.getId());
	}

	private void init(String flavor) {
		if (flavor != null && flavor.length() > 0) {
			this.flavor = flavor;
		}
		// Overwrites the static color for every instance, so the most recently created header's
		// flavor decides the value read when the label is styled.
		week_label_color = cp.getCalendarDayViewWeekLabelColor(this.flavor);
		pix_density = ctx.getResources().getDisplayMetrics().density;
		if (pix_density != 1.0f) {
			header_height = (int) (HEADER_HEIGHT * pix_density);
		}
		this.setLayoutParams(new LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, header_height));
		this.setBackgroundColor(cp.getCalendarDayViewHeaderBackgroundColor(flavor));
		int back_id_code = "back".hashCode();
		int back_icon_id_code = ResourceIdResolver.getResourceId(ctx,
				ResourceIdResolver.ResourceGroupEnum.drawable, "navigation_previous");
		int fwd_id_code = "forward".hashCode();
		int fwd_icon_id_code = ResourceIdResolver.getResourceId(ctx,
				ResourceIdResolver.ResourceGroupEnum.drawable, "navigation_next");
		// The action ids come from hashes of fixed strings, and the button callbacks delegate
		// navigation entirely to the week view, which then drives update with the new week.
		MAFActionBarItem bAction = new MAFActionBarItem(back_id_code,
				back_icon_id_code, -1) {
			@Override
			public void performAction() {
				wView.showPreviousWeek();
			}
		};
		MAFActionBarItem fAction = new MAFActionBarItem(fwd_id_code,
				fwd_icon_id_code, -1) {
			@Override
			public void performAction() {
				wView.showNextWeek();
			}
		};
		String next_week = MAFCalendarHelper.getString(ctx,
				"maf_week_view_next_week_actiontext", "");
		String prev_week = MAFCalendarHelper.getString(ctx,
				"maf_week_view_previous_week_actiontext", "");
		// Both buttons are styled with the fixed "CalendarDayView" flavor, whatever flavor the
		// header itself uses.
		this.backActionView = new MAFActionBarItemView(ctx, bAction,
				"CalendarDayView", true);
		LayoutParams bParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		bParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.backActionView.setLayoutParams(bParams);
		this.backActionView.setFocusable(true);
		this.backActionView.setContentDescription(prev_week);
		// Moving right from the back button, or left from the forward button, sends focus into the
		// week view.
		this.backActionView.setNextFocusRightId(this.wView.getId());
		this.fwdActionView = new MAFActionBarItemView(ctx, fAction,
				"CalendarDayView", true);
		LayoutParams fParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		fParams.addRule(RelativeLayout.CENTER_VERTICAL);
		fParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.fwdActionView.setLayoutParams(fParams);
		this.fwdActionView.setFocusable(true);
		this.fwdActionView.setContentDescription(next_week);
		this.fwdActionView.setNextFocusLeftId(this.wView.getId());
		this.weekLabel = new TextView(ctx);
		RelativeLayout.LayoutParams wlab_layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wlab_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Centering on both axes keeps the label between the buttons, which are pinned to the left
		// and right edges.
		wlab_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.weekLabel.setLayoutParams(wlab_layoutParams);
		this.weekLabel.setTextSize(WEEK_LABEL_SIZE);
		this.weekLabel.setTextColor(week_label_color);
		int w_label_resourceID = ResourceIdResolver.getResourceId(ctx,
				ResourceIdResolver.ResourceGroupEnum.string, "dv_header_week_label");
		this.wLabel = ctx.getResources().getString(w_label_resourceID);
		// Joins the localized prefix and the week text with one space, e.g. a prefix of Week and
		// week "12" gives "Week 12".
		this.weekLabel.setText(this.wLabel + " " + this.week);
		this.addView(this.backActionView);
		this.addView(this.weekLabel);
		this.addView(this.fwdActionView);
	}

	/**
	 * Adds only a 2-pixel bottom border in the palette's shadow color, drawn after the children.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);
		MAFColorPalette cp = MAFColorPalette.getInstance();
		int h = this.getHeight();
		int w = this.getWidth();
		/* bottom brder */
		Paint bPaint = new Paint();
		bPaint.setColor(cp.getActionBar_BackgroundShadowColor_Def(this.flavor));
		bPaint.setStyle(Paint.Style.STROKE);
		bPaint.setAntiAlias(true);
		bPaint.setStrokeWidth(2);
		canvas.drawLine(0f, h - 1, w, h - 1, bPaint);
	}

	/**
	 * Rebuilds the label from the stored prefix and the new week string, then invalidates the view
	 * so it redraws.
	 */
	public void update(int year, String week, int numWeks, String wMonth) {
		this.week = week;
		this.weekLabel.setText(this.wLabel + " " + this.week);
		this.invalidate();
	}
}
