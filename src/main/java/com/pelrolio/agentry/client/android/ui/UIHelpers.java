package com.pelrolio.agentry.client.android.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;

/**
 * Useful methods for manipulating and modifying UI elements.
 */
public class UIHelpers {
	/**
	 * This private constructor ensures this class can't be constructed.
	 */
	private UIHelpers() { }
	
	/**
	 * This is a helper method that takes an RGB value and produces an underline background drawable for that colour.
	 * @param rgb The RGB int  that encapsulates a colour.
	 * @return Returns a Drawable filled with the colour and a fixed-colour underline along the bottom tenth.
	 */
	public static Drawable underlinedBackgroundDrawable(int rgb) {
		// A 1 x 40 bitmap that the drawable stretches to the view. Rows 0–35 (40 × 0.9 = 36) take
		// rgb and rows 36–39 take the fixed underline colour. rgb is ARGB, so 0x336699 with no
		// alpha bits draws transparent.
		Bitmap bitmap = Bitmap.createBitmap(1, 40, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (y < bitmap.getHeight() * 0.9) {
					bitmap.setPixel(x, y, rgb);
				}
				else {
					bitmap.setPixel(x, y, 0xff2db3ef);
				}
			}
		}

		return new BitmapDrawable(AgentryAndroidClient.getInstance().getResources(), bitmap);
	}
}
