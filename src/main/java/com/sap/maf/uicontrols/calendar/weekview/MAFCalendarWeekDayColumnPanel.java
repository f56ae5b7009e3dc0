/*
 * Lays out a spacer as wide as the hour labels, then seven equally weighted day columns, and
 * paints the hour grid through its background drawable. Its constructor rescales the shared static
 * sizes to the screen density, so the row height that the week view and columns read is in pixels
 * once a panel exists.
 */
package com.sap.maf.uicontrols.calendar.weekview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sap.maf.uicontrols.MAFColorPalette;
import com.sap.maf.uicontrols.calendar.util.MAFDateHelper;

import java.util.Date;

/**
 * The 24-hour area of the week view: hour labels in a left margin as wide as the day header row's
 * spacer, then the seven day columns side by side over a background of hour and half-hour lines.
 */
public class MAFCalendarWeekDayColumnPanel extends LinearLayout {

	private static final int ROW_HEIGHT = 64;
	private static final int LEFT_MARGIN = 48;
	private static final int TEXT_SIZE = 10;
	private static final int LABEL_PADDING = 8;

	/**
	 * Static like the day panel's sizes, so the meta appointment views can read the row height;
	 * each new panel scales them to its density.
	 */
	private static int row_height = ROW_HEIGHT;
	private static int left_margin = LEFT_MARGIN;
	private static int text_size = TEXT_SIZE;
	private static int label_padding = LABEL_PADDING;

	/**
	 * Created once in the constructor and handed out through getColumns, so the week view gives
	 * these same seven their days.
	 */
	private final MAFCalendarWeekDayColumn[] columns = new MAFCalendarWeekDayColumn[7];
	private String flavor = "CalendarWeekView";

	MAFCalendarWeekDayColumnPanel(MAFCalendarWeekView wView, String flavor) {
		super(wView.getContext());
		if (flavor != null && flavor.length() > 0) {
			this.flavor = flavor;
		}
		setOrientation(LinearLayout.HORIZONTAL);
		float density = getContext().getResources().getDisplayMetrics().density;
		// Every new panel overwrites the statics, so the last one built sets the sizes for all: at
		// density 2 a row is 128 px and the margin 96 px.
		row_height = (int) (ROW_HEIGHT * density);
		left_margin = (int) (LEFT_MARGIN * density);
		text_size = (int) (TEXT_SIZE * density);
		label_padding = (int) (LABEL_PADDING * density);

		final MAFColorPalette cp = MAFColorPalette.getInstance();
		final Paint line = new Paint();
		final Paint text = new Paint();
		// The grid is drawn by the background, so it sits behind the columns and their appointment
		// blocks.
		setBackgroundDrawable(new ColorDrawable(cp.getCalendarDayViewPanelBackgroundColor(this.flavor)) {
			@Override
			public void draw(Canvas canvas) {
				super.draw(canvas);
				int width = canvas.getWidth();
				line.setColor(cp.getCalendarDayViewPanelLineColor(MAFCalendarWeekDayColumnPanel.this.flavor));
				line.setStrokeWidth(1f);
				for (int i = 0; i < 24; i++) {
					canvas.drawLine(left_margin, (i + 1) * row_height, width, (i + 1) * row_height, line);
					canvas.drawLine(left_margin, (i + 0.5f) * row_height, width, (i + 0.5f) * row_height, line);
				}
				text.setAntiAlias(true);
				text.setTextSize(text_size);
				text.setColor(cp.getCalendarDayViewPanelTextColor(MAFCalendarWeekDayColumnPanel.this.flavor));
				Rect bounds = new Rect();
				Date day = new Date();
				// Labels run from hour 1 to 23: there is none at the top edge or at the end of the
				// day.
				for (int i = 1; i < 24; i++) {
					String label = MAFDateHelper.getShortHourLabel(day, i, getContext());
					text.getTextBounds(label, 0, label.length(), bounds);
					// Right-aligned to the margin minus padding, with the baseline on the hour
					// line.
					canvas.drawText(label, left_margin - bounds.width() - label_padding, i * row_height, text);
				}
			}
		});

		addView(new LinearLayout(getContext()), new LinearLayout.LayoutParams(left_margin,
				ViewGroup.LayoutParams.MATCH_PARENT));
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new MAFCalendarWeekDayColumn(wView, this.flavor);
			// Width 0 and weight 1 split the rest equally: 720 px wide with a 48 px margin leaves
			// 96 px per column.
			addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	MAFCalendarWeekDayColumn[] getColumns() {
		return columns;
	}

	/**
	 * @return the height of one hour in pixels
	 */
	public static int getRow_height() {
		return row_height;
	}
}
