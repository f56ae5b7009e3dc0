/*
 * Builds a horizontal button for one MAFActionBarItem and takes the item's id as its own view id.
 * An ImageView is added when the icon id is positive, and a TextView when the title id is positive
 * and iconOnly is false. The background turns to MAFColorPalette's pressed colour for the flavor,
 * and the view forwards each click on itself to the item's performAction.
 */
package com.sap.maf.uicontrols.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.MAFColorPalette;

/**
 * The button of a MAFActionBarItem: its icon (and, unless iconOnly, its title) on a background that
 * takes the flavor's pressed colour. It carries the item's id, and a tap runs the item's action.
 */
public class MAFActionBarItemView extends LinearLayout implements View.OnClickListener {

	private static final int PADDING = 8;

	private final MAFActionBarItem item;

	public MAFActionBarItemView(Context context, MAFActionBarItem item, String flavor, boolean iconOnly) {
		super(context);
		this.item = item;
		setId(item.getId());
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// PADDING is in dp, and density converts it to pixels: 8 × 1.5 gives 12 on a density-1.5
		// screen, and the cast truncates any fraction.
		int padding = (int) (PADDING * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);

		if (item.getIconResId() > 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(item.getIconResId());
			addView(icon);
		}
		if (!iconOnly && item.getTitleResId() > 0) {
			TextView title = new TextView(context);
			title.setText(item.getTitleResId());
			addView(title);
		}

		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(MAFColorPalette.getInstance().getActionBarItemPressedColor(flavor)));
		// States are matched in order, and the empty set matches every state, so it must come
		// after the pressed entry or the pressed colour would never show.
		background.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
		setBackgroundDrawable(background);

		setClickable(true);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		item.performAction();
	}
}
