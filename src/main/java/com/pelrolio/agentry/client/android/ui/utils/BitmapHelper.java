/*
 * Scaling, rotation and drawable wrapping are independent static helpers with no shared state. The
 * resource-based scale turns a dimension into pixels and ends in getScaledBitmapByPixels.
 */
package com.pelrolio.agentry.client.android.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap work for images shown by the client: scaling to a height (given in pixels or by a
 * dimension resource) with the aspect ratio kept, rotation by quarter turns, and wrapping in a
 * drawable. Scaling and rotation never hand back the source bitmap itself when they change it, so
 * the caller may recycle the source afterwards.
 */
public final class BitmapHelper {

	/**
	 * A clockwise rotation applied to an image, in quarter turns.
	 */
	public enum Rotation {
		None(0), Rotate90(90), Rotate180(180), Rotate270(270);

		private final int _degrees;

		Rotation(int degrees) {
			_degrees = degrees;
		}

		public int getDegrees() {
			return _degrees;
		}
	}

	private BitmapHelper() {
	}

	/**
	 * Scales the bitmap to the height of the dimension resource, keeping its aspect ratio.
	 *
	 * @param resources
	 *            resources holding the dimension
	 * @param bitmap
	 *            the source, left untouched
	 * @param heightResId
	 *            the dimension resource giving the target height
	 * @return a new bitmap
	 */
	public static Bitmap getScaledBitmapByResId(Resources resources, Bitmap bitmap, int heightResId) {
		// getDimension returns pixels for the current display, and the cast drops the fraction.
		int height = (int) resources.getDimension(heightResId);

		// Scaling itself is done only by getScaledBitmapByPixels, so both entry points share its
		// clamping and copy rules.
		return getScaledBitmapByPixels(resources, bitmap, height);
	}

	/**
	 * Scales the bitmap to the given height in pixels, keeping its aspect ratio. For example, a
	 * 200x100 bitmap scaled to height 50 becomes 100x50. Neither side goes below one pixel.
	 *
	 * @param resources
	 *            the resources of the caller
	 * @param bitmap
	 *            the source, left untouched
	 * @param height
	 *            the target height in pixels
	 * @return a new bitmap, even when the size does not change
	 */
	public static Bitmap getScaledBitmapByPixels(Resources resources, Bitmap bitmap, int height) {
		// A zero or negative height becomes 1, because createScaledBitmap rejects sizes below 1.
		int targetHeight = Math.max(1, height);
		// This is float division, because integer division would give 0 for any target shorter
		// than the source.
		float ratio = (float) targetHeight / bitmap.getHeight();
		// The width is truncated, not rounded. A 3x2 bitmap at height 1 gets ratio 0.5 and width
		// 1.5, cut to 1. A 1x100 bitmap at height 10 would get width 0, so the floor of 1 applies.
		int targetWidth = Math.max(1, (int) (bitmap.getWidth() * ratio));

		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		// createScaledBitmap returns the source itself when the size is unchanged; a copy is made
		// so recycling the source leaves the result usable.
		if (scaled == bitmap) {
			// getConfig can return null for some pixel formats, hence the ARGB_8888 fallback. The
			// false flag makes the copy immutable.
			scaled = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
		}
		return scaled;
	}

	/**
	 * Wraps the bitmap in a drawable whose bounds are the bitmap's size, so it draws at its
	 * natural size without a layout setting them.
	 */
	public static Drawable getDrawable(Resources resources, Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
		// The intrinsic size is the bitmap's size adjusted to the display density of resources, so
		// the bounds match what the drawable reports.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

	/**
	 * Rotates the bitmap clockwise.
	 *
	 * @return the source itself for a null bitmap, a null rotation or Rotation.None; otherwise a
	 *         new bitmap, and the source is left for the caller to recycle
	 */
	public static Bitmap getRotatedBitmap(Bitmap bitmap, Rotation rotation) {
		// Only on this path can the result be the source itself, so the caller must not recycle
		// the source after this early return.
		if (bitmap == null || rotation == null || rotation.getDegrees() == 0) {
			return bitmap;
		}

		Matrix matrix = new Matrix();
		matrix.postRotate(rotation.getDegrees());
		// For 90 and 270 degrees the width and height swap, so 200x100 becomes 100x200. The true
		// flag filters the pixels while rotating.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
