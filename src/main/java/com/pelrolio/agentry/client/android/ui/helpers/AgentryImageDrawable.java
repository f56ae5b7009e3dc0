package com.pelrolio.agentry.client.android.ui.helpers;

import android.graphics.Bitmap;

import com.sap.mobile.platform.core.openui.AgentryImage;

/**
 * Turns the core's images into bitmaps for the views that show them.
 */
public class AgentryImageDrawable {

	/**
	 * Decodes the image into a new bitmap that the caller owns and recycles; it is not shared
	 * through the AgentryImageBitmap cache.
	 *
	 * @return the bitmap, or null for a null or invalid image or when decoding fails
	 */
	public static Bitmap getBitmapForAgentryImage(AgentryImage image) {
		return AgentryImageBitmap.decodeBitmap(image);
	}
}
