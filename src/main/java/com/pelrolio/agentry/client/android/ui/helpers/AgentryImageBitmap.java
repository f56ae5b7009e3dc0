/*
 * Turns AgentryImage data into Android bitmaps and shares them through a static, reference-counted
 * cache. getBitmap and createScaledBitmap look up an entry by key (the image name, or
 * name:WIDTHxHEIGHT for scaled copies), bump its count on a hit, and otherwise decode or scale a
 * new bitmap and store it with a count of 1. Holders call ref() to take another share and
 * recycle() once per share; the last recycle removes the entry and frees the pixels. A static
 * counter keeps a running byte estimate through trackBytesUsed and trackBytesFreed.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;

import java.util.HashMap;

@SuppressWarnings("boxing")
public final class AgentryImageBitmap {
	
	public static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	public static final String TAG = "AgentryImageBitmap";

	/**
	 * Maps a cache key to its one shared instance; an entry lives until its count reaches zero in
	 * recycle().
	 */
	private static HashMap<String, AgentryImageBitmap> _bitmapLookup = new HashMap<String, AgentryImageBitmap>();
	private static long _totalBytesAllocated;
	
	private final String _id;
	private Bitmap _bitmap;
	/**
	 * Number of holders sharing this instance; the constructor starts it at 1.
	 */
	protected int _references;
	
	/**
	 * Picks the decode divisor from the bounds-only pass: 1 if the image already fits, otherwise
	 * the larger rounded ratio. For 1000x600 against 300x300, height gives round(2.0)=2 and width
	 * round(3.33)=3, so 3 is used; rounding means 320x200 against 300x300 still gets 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, Point maxWidthHeight) {
	    // Raw height and width of image
	    final int rawHeight = options.outHeight;
	    final int rawWidth = options.outWidth;
	    int sampleSize = 1;

	    if (rawHeight > maxWidthHeight.y || rawWidth > maxWidthHeight.x) {

	        // Calculate ratios of height and width to requested height and width
	        final int heightRatio = Math.round((float) rawHeight / (float) maxWidthHeight.y);
	        final int widthRatio = Math.round((float) rawWidth / (float) maxWidthHeight.x);

	        // Choose the largest ratio as inSampleSize
	        sampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;  
	    }

	    return sampleSize;
	}

	public static AgentryImageBitmap getBitmap(AgentryImage image) {
		return AgentryImageBitmap.getBitmap(image, null);
	}
	
	/**
	 * The cache key is the image name alone, so later calls get whatever the first call decoded,
	 * whatever maxWidthHeight they pass; a failed decode caches nothing and returns null.
	 */
	public static AgentryImageBitmap getBitmap(AgentryImage image, Point maxWidthHeight) {
		if ((image == null) || !image.isValid()) {

			return null;
		}
		String key = image.getImageName();

		// See if this bitmap already exists. If so automatically bump up its reference count
		AgentryImageBitmap bitmap = AgentryImageBitmap._bitmapLookup.get(key);
		if (bitmap != null) {

			bitmap._references++;
			
			LOGGER.i(TAG, "AgentryImageBitmap.getBitmap: Found existing reference for " + key
								+ " ... "
								+ bitmap._references);
		} else {
			Bitmap loaded = AgentryImageBitmap.decodeBitmap(image, maxWidthHeight);
			if (loaded == null) {

				LOGGER.w(TAG, "AgentryImageBitmap.getBitmap: Failed to decode bitmap data for " + key);
			} else {

				bitmap = new AgentryImageBitmap(key, loaded);
				AgentryImageBitmap._bitmapLookup.put(key, bitmap);
				LOGGER.i(TAG, "AgentryImageBitmap.getBitmap: New reference for " + key);
			}
		}
		return bitmap;
	}

	public static Bitmap decodeBitmap(AgentryImage image) {
		return decodeBitmap(image, null);
	}
	
	/**
	 * @param maxWidthHeight Optional parameter if we should subsample the bitmap generation to be no larger than this
	 */
	public static Bitmap decodeBitmap(AgentryImage image, Point maxWidthHeight) {
		// Null comes back for a missing or invalid image or undecodable data; a decoded result is
		// added to the byte estimate before any mask work.
		Bitmap value = null;

        if (image == null) return null;
        
		if (!image.isValid()) {

			return value;
		}
		byte[] data = image.getBitmapData();

		if (maxWidthHeight == null) {
			value = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		else {
			final BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight without allocating pixels, which
            // calculateInSampleSize needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, maxWidthHeight);
            options.inJustDecodeBounds = false;    
            
            // The estimate is 4 bytes per pixel over the sample size squared: 1000x600 sampled by
            // 3 gives 2,400,000/9 = 266666 in integer arithmetic.
            if (LOGGER.logs()) {
	            LOGGER.i(AgentryImageBitmap.TAG, "Sub-sampling image of size " 
						+ options.outWidth + " x " + options.outHeight
						+ " by " + options.inSampleSize
						+ " to accomodate target of " + maxWidthHeight.x + " x " + maxWidthHeight.y
	            		+ ". Data has " + data.length + " bytes. Estimate # of bytes about to alloc="
	            		+ ( options.outWidth * options.outHeight * 4/(options.inSampleSize * options.inSampleSize) )); 
            }
            
            value = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}

		if (value != null) {
			trackBytesUsed(value);
			LOGGER.i(TAG, "Created bitmap of " + getByteCount(value) + " bytes from "
								+ data.length + " encoded bytes. Total allocated so far="
								+ _totalBytesAllocated);
		}
		if ((value != null) && (image.getMaskColor() != null)
				&& (image.getImageType() == AgentryImage.ImageType.ImageType_Bitmap)) {

			// The decoded bitmap is not assumed writable, so its pixels are copied into a new
			// ARGB_8888 bitmap that setPixel can change.
			int w = value.getWidth() , h = value.getHeight();

			// Create new mutable bitmap for working testing
			Bitmap massaged = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

			// Extract the original pixels
			int[] pixels = new int[w * h];
			value.getPixels(pixels, 0, w, 0, 0, w, h);

			// Copy those pixels into the new bitmap
			massaged.setPixels(pixels, 0, w, 0, 0, w, h);
			
			// Recycle original; the mutable copy is kept
			trackBytesFreed(value);
			trackBytesUsed(massaged);
			LOGGER.i(TAG, "Reassigned with mask color recovered " + getByteCount(value)
			+ ", newly allocated=" + getByteCount(massaged) + ", total bytes=" + _totalBytesAllocated);
			
			value.recycle();

			// Pick out mask color so we can transparentize
			int maskColor = Color.rgb(image.getMaskColor().getRed(),
					image.getMaskColor().getGreen(),
					image.getMaskColor().getBlue());
			
			// Color.rgb sets alpha to 255, so only fully opaque pixels whose red, green and blue
			// exactly match the mask become transparent; every pixel is visited once, column by
			// column.
			for (int x = 0; x < massaged.getWidth(); ++x) {
				
				for (int y = 0; y < massaged.getHeight(); ++y) {
					
					// Transparentize if the pixel matches the mask color...
					if (massaged.getPixel(x, y) == maskColor) {
						
						massaged.setPixel(x, y, Color.TRANSPARENT);
					}
				}
			}
			
			value = massaged;
		}

		return value;
	}
	
    /**
     * Before API level 12 the size is estimated at 4 bytes per pixel, the ARGB_8888 size; the
     * product is an int before widening to long.
     */
    public static long getByteCount(Bitmap bitmap) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1
            ? bitmap.getByteCount()
            : (bitmap.getWidth() * bitmap.getHeight() * 4);
    }

    public static long getBytesUsed() {
    	return _totalBytesAllocated;
    }
    
	/**
	 * Each call site here runs this while the bitmap is still live, before its recycle().
	 */
	public static long trackBytesFreed(Bitmap bitmap) {
		_totalBytesAllocated -= getByteCount(bitmap);
		return _totalBytesAllocated;
	}
	   
    public static long trackBytesUsed(Bitmap bitmap) {
    	_totalBytesAllocated += AgentryImageBitmap.getByteCount(bitmap);
    	return _totalBytesAllocated;
    }
    
	private AgentryImageBitmap(String name, Bitmap bitmap) {
		
		this._id = name;
		this._bitmap = bitmap;
		this._references = 1;
	}

	public Drawable createDrawable(Resources res) {
		BitmapDrawable drawable = new BitmapDrawable(res, getBitmap());

		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * Scaled copies are cached under the source id plus size, e.g. logo:64x32, with their own
	 * count; taking one leaves this instance's count unchanged, so source and copies are recycled
	 * independently.
	 */
	public AgentryImageBitmap createScaledBitmap(int width, int height) {
		String key = new StringBuffer().append(this._id).append(":").append(width).append("x").append(height)
				.toString();

		AgentryImageBitmap value = AgentryImageBitmap._bitmapLookup.get(key);
		if (value == null) {
			
			LOGGER.i(TAG, "CreateScaledBitmap: New reference for " + key);
			
			Bitmap scaled = Bitmap.createScaledBitmap(this._bitmap, width, height, true);

			value = new AgentryImageBitmap(key, scaled);
			AgentryImageBitmap._bitmapLookup.put(key, value);
		}
		else {
			LOGGER.i(TAG, "CreateScaledBitmap: Found existing reference for " + key 
								+ " ... "
								+ value._references);
			// Each caller of the same scaled size holds its own reference.
			value._references++;
		}
		return value;
	}

	public AgentryImageBitmap createScaledByPixels(Resources res, int height) {
		// Keeps the aspect ratio: a 200x100 bitmap asked for height 50 gets ratio 0.5 and width
		// 100, truncated toward zero.
		float ratio = (float) height / getHeight();

		return createScaledBitmap((int) (getWidth() * ratio), height);
	}

	public AgentryImageBitmap createScaledByResId(Resources res, int id) {
		int height = (int)res.getDimension(id);

		return this.createScaledByPixels(res, height);
	}
	
	public Bitmap getBitmap() {
		return this._bitmap;
	}

	public int getHeight() {
		return this._bitmap.getHeight();
	}

	public int getWidth() {
		return this._bitmap.getWidth();
	}

	/**
	 * Call once per held share (creation, cache hit or ref()); at zero the bytes are subtracted,
	 * the entry removed and the pixels released, after which getBitmap returns null and getWidth
	 * or getHeight would throw.
	 */
	public void recycle() {
		--_references;
		if (_references <= 0) {
			trackBytesFreed(_bitmap);
			
			LOGGER.i(TAG, "AgentryImageBitmap.recycle() key= " + this._id 
					+ " SAVING BYTES=" + getByteCount(_bitmap) + ", total now=" + _totalBytesAllocated);
			if (AgentryImageBitmap._bitmapLookup.remove(this._id) == null) {
				
				LOGGER.e(TAG, "Did not remove from dictionary; lookup reference failed for " + this._id + ".");
			}
			else {
				
				LOGGER.i(TAG, "AgentryImageBitmap.recycle() key= " + this._id + " Removed from dictionary");
			}
			this._bitmap.recycle();
			this._bitmap = null;
		}
		else {
			LOGGER.i(TAG, "AgentryImageBitmap.recycle() key= " + this._id + " ref=" + _references);
			
		}
	}

	/**
	 * Adds a share without the lookup map; each call needs one matching recycle().
	 */
	public void ref() {
		this._references++;
	}
	
}
