/*
 * Wraps one core image as an Android Drawable that lays its bitmap out inside whatever bounds the
 * view gives it. The constructor fixes the bitmap, position and presentation. onBoundsChange, or
 * the first draw that finds nothing laid out, runs layoutImage. layoutImage fills _sourceRect and
 * _imageRect from the presentation and from two fractions taken from the position. draw copies
 * _sourceRect of the bitmap into _imageRect, clipped to the bounds. After recycle, draw and the
 * intrinsic size behave as if there were no image. The static helpers either decode a separate
 * bitmap or build a drawable and install it in an ImageView with size limits.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelrolio.agentry.client.android.R;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;

/**
 * Draws one of the core's images within its bounds as the image's presentation says (aspect ratio
 * kept, stretched, cropped to fill, or at full size) at the position it names (centre, a side or
 * a corner). The bitmap is shared through the AgentryImageBitmap cache, decoded no larger than
 * the size given, and handed back by recycle. The static helpers turn images into bitmaps for the
 * views that show them.
 */
public class AgentryImageDrawable extends Drawable {

	/**
	 * Null after recycle. Readers go through getBitmap, which turns that into a null Bitmap.
	 */
	private AgentryImageBitmap _bitmap;
	private final ImagePosition _position;
	private final ImagePresentation _presentation;
	/**
	 * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled into a rectangle of another size.
	 * setAlpha and setColorFilter both act on this paint.
	 */
	private final Paint _paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/** The part of the bitmap drawn, and where it is drawn within the bounds. */
	private final Rect _sourceRect = new Rect();
	private final Rect _imageRect = new Rect();

	/**
	 * @param position
	 *            where the image sits in the bounds; null takes the image's own
	 * @param presentation
	 *            how the image fills the bounds; null takes the image's own
	 * @param maxWidthHeight
	 *            the largest size worth decoding (the view's), or null for the image's size
	 */
	public AgentryImageDrawable(AgentryImage image, ImagePosition position, ImagePresentation presentation,
			Point maxWidthHeight) {
		// The bitmap is fetched with the arguments as given, before position and presentation fall
		// back to the image's own values. A null image is passed on unchanged.
		_bitmap = AgentryImageBitmap.getBitmap(image, maxWidthHeight);
		if (position == null && image != null) {
			position = image.getImagePosition();
		}
		if (presentation == null && image != null) {
			presentation = image.getImagePresentation();
		}
		// With a null image and null arguments both defaults apply, so _position and _presentation
		// are never null. The switches in horizontalFraction and verticalFraction need this,
		// because a switch on a null enum throws.
		_position = position != null ? position : ImagePosition.ImagePosition_Center;
		_presentation = presentation != null ? presentation : ImagePresentation.ImagePresentation_LockAspectRatio;
	}

	/**
	 * Decodes the image into a new bitmap that the caller owns and recycles; it is not shared
	 * through the AgentryImageBitmap cache.
	 *
	 * @return the bitmap, or null for a null or invalid image or when decoding fails
	 */
	public static Bitmap getBitmapForAgentryImage(AgentryImage image) {
		return AgentryImageBitmap.decodeBitmap(image);
	}

	/**
	 * Shows the image in the view, or hides the view when there is none.
	 */
	public static void showOrHide(ImageView view, AgentryImage image) {
		Bitmap bitmap = getBitmapForAgentryImage(image);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The height of images shown in fields at a restricted size.
	 */
	public static int getSuggestedStaticImageHeight(Resources resources) {
		return resources.getDimensionPixelSize(R.dimen.static_image_height);
	}

	/**
	 * Shows the image in the view, no wider and no higher than given (-1 for no limit).
	 *
	 * @return the drawable now in the view, to be recycled when the view lets it go
	 */
	public static AgentryImageDrawable setImageViewWithAgentryImage(ImageView imageView, AgentryImage image,
			ImagePosition position, ImagePresentation presentation, int maxWidth, int maxHeight) {
		Point maxSize = null;
		// A limit of 0 or less on one side becomes Integer.MAX_VALUE, so only the other side
		// restricts decoding. With neither side limited, maxSize stays null. Example: maxWidth 200
		// and maxHeight -1 give Point(200, MAX_VALUE).
		if (maxWidth > 0 || maxHeight > 0) {
			maxSize = new Point(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE, maxHeight > 0 ? maxHeight : Integer.MAX_VALUE);
		}
		AgentryImageDrawable drawable = new AgentryImageDrawable(image, position, presentation, maxSize);
		// setAdjustViewBounds lets the ImageView keep the drawable's aspect ratio when it shrinks
		// to the max width or height. The limits are set only for positive values, so a -1 leaves
		// the view's current limit.
		imageView.setAdjustViewBounds(true);
		if (maxWidth > 0) {
			imageView.setMaxWidth(maxWidth);
		}
		if (maxHeight > 0) {
			imageView.setMaxHeight(maxHeight);
		}
		imageView.setImageDrawable(drawable);
		return drawable;
	}

	/**
	 * Hands the bitmap back to the cache; the drawable draws nothing afterwards.
	 */
	public void recycle() {
		if (_bitmap != null) {
			_bitmap.recycle();
			_bitmap = null;
		}
		// _imageRect is not cleared here, so getImageRect keeps the last layout until the bounds
		// change. The invalidate makes the host redraw, which now draws nothing.
		invalidateSelf();
	}

	protected Bitmap getBitmap() {
		return (_bitmap != null) ? _bitmap.getBitmap() : null;
	}

	/**
	 * Where the image is drawn within the bounds; empty while there is nothing to draw.
	 */
	public Rect getImageRect() {
		return _imageRect;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		layoutImage(bounds);
	}

	/**
	 * Rebuilds both rectangles from the current bitmap and bounds, so it must run again whenever
	 * either changes. onBoundsChange covers new bounds, and draw covers a layout that was left
	 * empty.
	 */
	private void layoutImage(Rect bounds) {
		Bitmap bitmap = getBitmap();
		// An empty _imageRect means nothing is laid out. draw uses that to retry the layout, and
		// GriddedAgentryImageDrawable uses it to report no cell.
		if (bitmap == null || bounds.isEmpty()) {
			_imageRect.setEmpty();
			return;
		}
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int width = bounds.width();
		int height = bounds.height();
		float x = horizontalFraction();
		float y = verticalFraction();

		// Every presentation except crop draws the whole bitmap; only the crop branch narrows
		// _sourceRect.
		_sourceRect.set(0, 0, bitmapWidth, bitmapHeight);
		int drawnWidth;
		int drawnHeight;
		// Stretch ignores the aspect ratio: a 100x50 bitmap in 200x200 bounds is drawn at 200x200.
		if (_presentation == ImagePresentation.ImagePresentation_StretchToFit) {
			drawnWidth = width;
			drawnHeight = height;
		} else if (_presentation == ImagePresentation.ImagePresentation_FullSize) {
			// Full size keeps the bitmap's pixels 1:1. When the bitmap is larger than the bounds,
			// the offset computed below goes negative and draw's clip cuts the edges.
			drawnWidth = bitmapWidth;
			drawnHeight = bitmapHeight;
		} else if (_presentation == ImagePresentation.ImagePresentation_CropToFit) {
			// The whole bounds are filled; the part of the image cut away lies on the sides the
			// position leaves.
			float scale = Math.max((float) width / bitmapWidth, (float) height / bitmapHeight);
			// Example: a 400x200 bitmap in 100x100 bounds gives scale max(0.25, 0.5) = 0.5 and a
			// source of 200x200. With a centred position, left = round(0.5 * 200) = 100, so the
			// middle square is scaled onto the bounds. Math.min keeps rounding from pushing the
			// source past the bitmap.
			int sourceWidth = Math.min(bitmapWidth, Math.round(width / scale));
			int sourceHeight = Math.min(bitmapHeight, Math.round(height / scale));
			int left = Math.round(x * (bitmapWidth - sourceWidth));
			int top = Math.round(y * (bitmapHeight - sourceHeight));
			_sourceRect.set(left, top, left + sourceWidth, top + sourceHeight);
			drawnWidth = width;
			drawnHeight = height;
		} else {
			// Lock aspect ratio, and any presentation not matched above, fits the whole bitmap.
			// Example: a 400x200 bitmap in 100x100 bounds gives scale 0.25 and is drawn at 100x50.
			float scale = Math.min((float) width / bitmapWidth, (float) height / bitmapHeight);
			drawnWidth = Math.round(bitmapWidth * scale);
			drawnHeight = Math.round(bitmapHeight * scale);
		}
		// The fraction places the drawn rectangle in the space left over: 0 is flush left or top,
		// 1 is flush right or bottom. Continuing the 100x50 example with a centred position, top =
		// bounds.top + round(0.5 * 50) = bounds.top + 25.
		int left = bounds.left + Math.round(x * (width - drawnWidth));
		int top = bounds.top + Math.round(y * (height - drawnHeight));
		_imageRect.set(left, top, left + drawnWidth, top + drawnHeight);
	}

	/**
	 * 0 for the left side, 1 for the right side, 0.5 for the middle.
	 */
	private float horizontalFraction() {
		// Any other value, including UpperMiddle, LowerMiddle and Center, gives 0.5.
		switch (_position) {
		case ImagePosition_UpperLeft:
		case ImagePosition_MiddleLeft:
		case ImagePosition_LowerLeft:
			return 0f;
		case ImagePosition_UpperRight:
		case ImagePosition_MiddleRight:
		case ImagePosition_LowerRight:
			return 1f;
		default:
			return 0.5f;
		}
	}

	/**
	 * 0 for the top, 1 for the bottom, 0.5 for the middle.
	 */
	private float verticalFraction() {
		// Any other value, including MiddleLeft, MiddleRight and Center, gives 0.5.
		switch (_position) {
		case ImagePosition_UpperLeft:
		case ImagePosition_UpperMiddle:
		case ImagePosition_UpperRight:
			return 0f;
		case ImagePosition_LowerLeft:
		case ImagePosition_LowerMiddle:
		case ImagePosition_LowerRight:
			return 1f;
		default:
			return 0.5f;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		// The isRecycled check also covers a bitmap recycled elsewhere, since drawing a recycled
		// bitmap throws.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// The bounds may have been set before a layout could succeed, so the rectangles are filled
		// on the first draw that can use them.
		if (_imageRect.isEmpty()) {
			layoutImage(getBounds());
		}
		// A full size image larger than the bounds is cut at their edges.
		canvas.save();
		// The save and restore around the clip keep it from affecting whatever the canvas draws
		// after this drawable.
		canvas.clipRect(getBounds());
		canvas.drawBitmap(bitmap, _sourceRect, _imageRect, _paint);
		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth() {
		Bitmap bitmap = getBitmap();
		// -1 tells the host that there is no intrinsic size, so it sizes the drawable from its own
		// layout.
		return (bitmap != null) ? bitmap.getWidth() : -1;
	}

	@Override
	public int getIntrinsicHeight() {
		Bitmap bitmap = getBitmap();
		return (bitmap != null) ? bitmap.getHeight() : -1;
	}

	@Override
	public void setAlpha(int alpha) {
		_paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		_paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Always translucent: the bitmap may have transparency, and with lock aspect ratio or full
		// size the image may not cover the bounds.
		return PixelFormat.TRANSLUCENT;
	}
}
