/*
 * Lays a grid of equal cells over the drawn image rectangle, turns touch points into cells and
 * tints cells when drawing. The grid size, highlight and hover state are set from outside, and
 * each setter invalidates so the next draw uses them. cellAt and getCellRect both work from
 * getImageRect, so they agree with what was drawn only after a layout.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;

/**
 * An image divided into a grid of cells (an embedded image field): the selected cells are covered
 * by the highlight colour and the cell under the finger by the hover colour. Which cells are
 * selected is asked of the CellSelection each time the image is drawn.
 */
public class GriddedAgentryImageDrawable extends AgentryImageDrawable {

	/**
	 * Tells whether a cell is selected.
	 */
	public interface CellSelection {
		boolean isCellSelected(long row, long col);
	}

	/**
	 * Always at least 1, because setGrid clamps, so cellRect's division by these never divides by
	 * zero.
	 */
	private long _columns = 1;
	private long _rows = 1;
	private CellSelection _selection;
	/** ARGB colours; 0 draws nothing. */
	private int _highlightColor;
	private int _hoverColor;
	/**
	 * -1 matches no row or column in draw's loop, so no cell is hovered.
	 */
	private long _hoverRow = -1;
	private long _hoverCol = -1;
	private final Paint _maskPaint = new Paint();
	private final Rect _cellRect = new Rect();

	public GriddedAgentryImageDrawable(AgentryImage image, ImagePosition position, ImagePresentation presentation,
			Point maxWidthHeight) {
		super(image, position, presentation, maxWidthHeight);
	}

	public void setGrid(long columns, long rows) {
		_columns = Math.max(1, columns);
		_rows = Math.max(1, rows);
		invalidateSelf();
	}

	public void setHighlight(CellSelection selection, int color) {
		_selection = selection;
		_highlightColor = color;
		invalidateSelf();
	}

	public void setHoverColor(int color) {
		_hoverColor = color;
		invalidateSelf();
	}

	/**
	 * The cell under the finger; -1, -1 for none.
	 */
	public void setHoverCell(long row, long col) {
		_hoverRow = row;
		_hoverCol = col;
		invalidateSelf();
	}

	/**
	 * @return the row and column of the cell at the point of the bounds, or null when the point is
	 *         off the image
	 */
	public long[] cellAt(float x, float y) {
		Rect image = getImageRect();
		if (image.isEmpty() || !image.contains((int) x, (int) y)) {
			return null;
		}
		// Example: an image 300 wide at left 0 with 3 columns and x = 150 gives 150 * 3 / 300 =
		// 1.5, truncated to column 1. The min keeps the result at most _columns - 1 whatever the
		// rounding.
		long col = Math.min(_columns - 1, (long) ((x - image.left) * _columns / image.width()));
		long row = Math.min(_rows - 1, (long) ((y - image.top) * _rows / image.height()));
		return new long[] { row, col };
	}

	/**
	 * The part of the bounds the cell covers.
	 */
	public Rect getCellRect(long row, long col) {
		return cellRect(row, col, new Rect());
	}

	private Rect cellRect(long row, long col, Rect cellRect) {
		Rect image = getImageRect();
		// Each edge is image.left + col * width / columns, so neighbouring cells share an edge and
		// the last cell ends exactly at the image's right and bottom. Example: width 100 with 3
		// columns gives edges 0, 33, 66 and 100.
		cellRect.set((int) (image.left + col * image.width() / _columns), (int) (image.top + row * image.height() / _rows),
				(int) (image.left + (col + 1) * image.width() / _columns), (int) (image.top + (row + 1) * image.height() / _rows));
		return cellRect;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (getBitmap() == null || getImageRect().isEmpty()) {
			return;
		}
		// On the same cell the hover fill is drawn after the highlight, so with translucent
		// colours a hovered selected cell shows both.
		for (long row = 0; row < _rows; row++) {
			for (long col = 0; col < _columns; col++) {
				if (_highlightColor != 0 && _selection != null && _selection.isCellSelected(row, col)) {
					fillCell(canvas, row, col, _highlightColor);
				}
				if (_hoverColor != 0 && row == _hoverRow && col == _hoverCol) {
					fillCell(canvas, row, col, _hoverColor);
				}
			}
		}
	}

	/**
	 * _cellRect is reused for every fill, so nothing is allocated per cell while drawing.
	 * getCellRect returns a new Rect that the caller can keep.
	 */
	private void fillCell(Canvas canvas, long row, long col, int color) {
		_maskPaint.setColor(color);
		canvas.drawRect(cellRect(row, col, _cellRect), _maskPaint);
	}
}
