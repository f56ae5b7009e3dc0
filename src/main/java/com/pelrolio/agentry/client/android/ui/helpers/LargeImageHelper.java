/*
 * Loads images into views at a size that fits both the view and the remaining heap. Callers build
 * a helper around a view plus either an AgentryImage or a file path, optionally set a listener or
 * gridded mode, then call create(). Images over the pixel threshold, and all files, wait until the
 * view has non-zero width and height: below Honeycomb by polling on the application handler,
 * otherwise with a one-shot layout listener. createDrawable then decodes the file with a
 * power-of-two sample size, or wraps the AgentryImage in a drawable, installs the result as image
 * or background, and notifies the listener; cancel() stops a pending wait.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Debug;
import android.os.Debug.MemoryInfo;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.utils.BitmapHelper;
import com.pelrolio.agentry.client.android.ui.utils.BitmapHelper.Rotation;

import java.io.File;

public class LargeImageHelper {

	/**
	 * Sentinel stored in _sizeCheckCount; a pending poll checks for it and stops instead of
	 * retrying.
	 */
	static final int CANCELLED = -10;
	static final String TAG = "AgentryImageBitmap.LargeImageHelper";
	static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	/**
	 * Estimates heap headroom as the VM's maximum heap minus the process's total proportional set
	 * size converted from kilobytes to bytes; the result can be negative when PSS exceeds that
	 * limit.
	 */
	public static long getFreeBytes() {
		MemoryInfo mi = new MemoryInfo();
		Debug.getMemoryInfo(mi);
             
		// Total PSS is in kilobytes.
		return Runtime.getRuntime().maxMemory() - mi.getTotalPss() * 1024L;
	}
	
	/**
	 * Reads only the header: with inJustDecodeBounds no pixels are allocated and
	 * outWidth/outHeight carry the encoded dimensions.
	 */
	public static Point getSize(AgentryImage agentryImage) {

		byte [] bytes = agentryImage.getBitmapData();
		
		Options options = new Options(); 
		options.inJustDecodeBounds = true; 
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		
		Point size = new Point();
		
		size.x = options.outWidth;
		size.y = options.outHeight;		
		return size;
	}
	
	/**
	 * Large means more than 500000 pixels, so 800x600 (480000) is not large and 1000x600 (600000)
	 * is.
	 */
	static boolean isLarge(AgentryImage agentryImage) {
		
		Point size = getSize(agentryImage);

		return (size.y * size.x) > 500000;
	}

	public static Bitmap setBitmapFromFile(Point viewSize, String filename, Rotation rotation, Context context) {
	
		Bitmap bitmap = null;
		
		// A zero dimension would divide by zero in the sample-size ratio below.
		if (viewSize.x == 0 || viewSize.y == 0) {
			LOGGER.e(TAG, 
					"Unexpected call to setBitmapFromFile() when view has zero width or height");
			return null;
		}
		
		Options options = new BitmapFactory.Options(); 
		options.inJustDecodeBounds = true; 
		
		File f = new File(filename);
		if (!f.exists()) {
			LOGGER.e(TAG, "File does not exist: " + filename);
			return null;
		}
		else if (!f.canRead()) {
			AgentryAndroidClient.getInstance().permissionError("Failed to decode file with path " + filename);
			return null;
		}
		
		// Bounds-only decode that fills options.outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(filename, options);
		
	    // Integer division floors each ratio before the log. A 4000x3000 image in a 1000x800 view
	    // gives max(4, 3) = 4, log2 rounds to 2, samplingSize 4; a ratio of 3 rounds log2 1.58 up
	    // to 2, also giving 4. An image smaller than the view in both dimensions gives 0, the log
	    // is negative infinity and samplingSize becomes 0, which skips the memory check and
	    // decodes at full size.
	    double pow = Math.max(options.outWidth/viewSize.x, options.outHeight/viewSize.y);
	    
	    pow = Math.rint(Math.log(pow)/Math.log(2));
	    
		int samplingSize = (int) Math.pow(2, pow);
		
		if (samplingSize > 0) {
			boolean wasReduced = false;
			long freeBytes = getFreeBytes();
			long estBytes = 0;
			// Doubles the sample size at most twice while the estimate exceeds free heap; each
			// doubling quarters the pixel count.
			for (int tries=0; tries<2; tries++) {
				
				// estimate the number of bytes
				 estBytes = (options.outWidth * options.outHeight * 4L) / (samplingSize * samplingSize);
				
				if (estBytes > freeBytes) {
					samplingSize = samplingSize * 2;
					wasReduced = true;
				}
				else 
					break;
			}
			
			if (estBytes > freeBytes) {
				LOGGER.e(TAG, "Image too large to fit remaining memory: " + estBytes + " needed bytes, heap left="
						+ freeBytes + " using sample size=" + samplingSize + ". Original size=" + options.outWidth * options.outHeight);	
				if (context != null) {
					Toast.makeText(context, "Image is too large to load.", Toast.LENGTH_LONG).show();
					return null;
				}
			}
			else if (wasReduced && context != null) 
				Toast.makeText(context, "Reduced image size because original image was too large to load.", Toast.LENGTH_LONG).show();
			
			LOGGER.i(TAG, "Loading image of size "
					+ options.outWidth + "x" + options.outHeight
					+ " from file using samplingSize=" + samplingSize
					+ ", imageView was " + viewSize.x + "x" + viewSize.y
					+ ", heap=" + freeBytes
					+ ", estBytes=" + estBytes);
		}
		
		// Fresh options leave inJustDecodeBounds false so pixels are decoded; a sample size of 0
		// or 1 both decode at full size.
		Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = samplingSize;
		
		bitmap = BitmapFactory.decodeFile(filename, options2);
		// Adds the decoded bytes to AgentryImageBitmap's running total; the rotation branch below
		// moves that count over to the new bitmap.
		AgentryImageBitmap.trackBytesUsed(bitmap);
		LOGGER.i(TAG, "Loaded bitmap from file: "
				+ AgentryImageBitmap.getByteCount(bitmap) + " bytes. Total bytes used="
				+ AgentryImageBitmap.getBytesUsed());
		// handle rotation if set, allocate additional memory if necessary.
		Bitmap rotatedBitmap = BitmapHelper.getRotatedBitmap(bitmap, rotation);
		// A different instance means rotation allocated a new bitmap, so the original is untracked
		// and recycled and only the returned bitmap stays counted.
		if (rotatedBitmap != bitmap) {
			AgentryImageBitmap.trackBytesFreed(bitmap);	// rotation re-allocated
			AgentryImageBitmap.trackBytesUsed(rotatedBitmap);
			bitmap.recycle();
			
			LOGGER.i(TAG, "Rotated bitmap: " + AgentryImageBitmap.getByteCount(rotatedBitmap) 
					+ " bytes. Total used=" + AgentryImageBitmap.getBytesUsed());
			bitmap = rotatedBitmap;
		}
		
		return bitmap;
	}
	
	/**
	 * Takes the target size from the view's current width and height, so before layout the inner
	 * call logs and returns null.
	 */
	public static Bitmap setBitmapFromFile(View view, String filename, Rotation rotation) {
		
		Point viewSize = new Point();
		
		viewSize.x = view.getWidth();
		viewSize.y = view.getHeight();
		Bitmap bm = setBitmapFromFile(viewSize, filename, rotation, view.getContext());
		
		try {
			// setLayerType exists only from API 11, so on older platforms the call throws
			// NoSuchMethodError, which is logged and ignored.
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch (NoSuchMethodError e) { LOGGER.e(TAG, "NoSuchMethodError has occurred", e);}
	
		return bm;
	}
	
	/**
	 * Skips null or invalid images; otherwise centres the image with locked aspect ratio, passing
	 * -1 for width and the suggested static image height as the preferred height.
	 */
	public static void setRestrictedLargeImage(Resources resources, ImageView imageView, AgentryImage agentryImage) {
		if (agentryImage != null && agentryImage.isValid()) {
			int preferredHeight = AgentryImageDrawable.getSuggestedStaticImageHeight(resources);
			
	        AgentryImageDrawable.setImageViewWithAgentryImage(imageView,
			        agentryImage,
			        ImagePosition.ImagePosition_Center,
			        ImagePresentation.ImagePresentation_LockAspectRatio,
			        -1,
			        preferredHeight);
		}
	}

	/**
	 * Formats as "[4000x3000 #cells=12000000]".
	 */
	public static String toString(Point size) {
		return new StringBuffer()
				.append("[")
				.append(size.x).append("x").append(size.y)
				.append(" #cells=").append(size.x * size.y)
				.append("]")
				.toString();
	}

	/**
	 * Called once the image is installed: file loads pass a null drawable and the bitmap,
	 * AgentryImage loads pass the drawable and a null bitmap.
	 */
	public static interface ImageListener {
		public void imageCreated(AgentryImageDrawable drawable, Bitmap bitmap);
	}
	
	View _view;
	AgentryImageDrawable _agentryImageDrawable;
	private AgentryImage _agentryImage;
	private ImagePosition _position;
	private ImagePresentation _presentation;
	
	/**
	 * When set, createDrawable builds a GriddedAgentryImageDrawable instead of a plain
	 * AgentryImageDrawable.
	 */
	private boolean _createGriddedDrawable;
	// optional components- will be null if not set
	private ImageListener _imageListener; 
	
	private String _filename; 
	private Rotation _rotation;
	/**
	 * Count of delayed polls scheduled so far, feeding getDelay's backoff; the value CANCELLED
	 * stops polling.
	 */
	int _sizeCheckCount;	
	/**
	 * Held as Object and cast only on the Honeycomb-or-later path; null while no layout wait has
	 * been started.
	 */
	Object _changeListener;

	public LargeImageHelper(View view, AgentryImage agentryImage) {
		this(view, agentryImage, null, null);
	}
	
	/**
	 * Position and presentation may be null; the two-argument constructor passes null for both.
	 */
	public LargeImageHelper(View view, AgentryImage agentryImage, ImagePosition position, ImagePresentation presentation){
		_view = view;
		_agentryImage = agentryImage;
		_position = position;
		_presentation = presentation;
	}
	
	public LargeImageHelper(View view, String filename, Rotation rotation) {
		_view = view;
		_filename = filename;
		_rotation = rotation;
	}
	
	/**
	 * Removes a pending layout listener or, below Honeycomb, marks the poll cancelled; an image
	 * already created is left in place.
	 */
	public void cancel() {
		if (_changeListener != null) {
			OnLayoutChangeListener listener = (View.OnLayoutChangeListener) _changeListener;
			_view.removeOnLayoutChangeListener(listener);
		}
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			_sizeCheckCount = CANCELLED;
		}
	}
	
	/**
	 * Returns this for chaining, whether the drawable is built now or later from a callback.
	 */
	public LargeImageHelper create() {
		
		if (isLarge())
			createIfReady();
		else {
			if (_agentryImage != null)
				LOGGER.i(TAG, "Image isn't large, just creating now. " + toString(LargeImageHelper.getSize(_agentryImage)));
			createDrawable();
		}
		
		return this;
	}

	public void recycleAgentryImageDrawable() {
		if (_agentryImageDrawable != null) {
			_agentryImageDrawable.recycle();
			_agentryImageDrawable = null;
		}
	}
	
	public void createDrawable() {
		// viewSize stays null while the view is unmeasured, and the drawables then receive null.
		Point viewSize = null;
		
		if (_view.getWidth() != 0 && _view.getHeight() != 0) {
			viewSize = new Point();
			viewSize.x = _view.getWidth();
			viewSize.y = _view.getHeight();
		}
	
		if (_filename != null) {
			LOGGER.i(TAG, "About to create image from file " + _filename 
					+ ", view width=" + _view.getWidth()
					+ ", height=" + _view.getHeight());
			Bitmap bitmap = setBitmapFromFile(_view, _filename, _rotation);
			if (bitmap != null) {
				// ImageViews get the bitmap as their content; any other view gets it as its
				// background.
				if (_view instanceof ImageView)
					((ImageView)_view).setImageBitmap(bitmap);
				else {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(_view.getContext().getResources(), bitmap);
					_view.setBackgroundDrawable(bitmapDrawable);
				}
				if (_imageListener != null)
					_imageListener.imageCreated(null, bitmap);
			}
		}
		else if (_agentryImage != null) {
			
			LOGGER.i(TAG, "About to create image based on size " + toString(LargeImageHelper.getSize(_agentryImage))
					+ ", view width=" + _view.getWidth()
					+ ", height=" + _view.getHeight());
			
			if(_createGriddedDrawable) {
				_agentryImageDrawable = new GriddedAgentryImageDrawable(_agentryImage, _position, _presentation, viewSize);
			} else {
				_agentryImageDrawable = new AgentryImageDrawable(_agentryImage, _position, _presentation,
						viewSize);
			}
			LOGGER.i(TAG, "Created " + _agentryImageDrawable.getIntrinsicWidth() + " x " 
					+ _agentryImageDrawable.getIntrinsicHeight() + " image");
		
			if (_view instanceof ImageView)
				((ImageView)_view).setImageDrawable(_agentryImageDrawable);
			else
				_view.setBackgroundDrawable(_agentryImageDrawable);
			
			if (_imageListener != null) {
				_imageListener.imageCreated(_agentryImageDrawable, null);
			}
		}
	}
	
	public LargeImageHelper createIfReady() {

		// Until the view has a size, defer: below Honeycomb poll through the application handler,
		// otherwise wait for a layout pass.
		if (_view.getHeight() == 0 || _view.getWidth() == 0) {
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				LOGGER.i(TAG, "createIfReady(): delay calling createDrawable() until view has non-zero width or height"); 
				AgentryAndroidClient app = (AgentryAndroidClient) _view.getContext().getApplicationContext();
				app.getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Re-entering createIfReady schedules another poll while the size is still
						// zero, so polling continues until the view is measured or cancelled.
						if (_sizeCheckCount != CANCELLED)
							createIfReady();
					}
				}, getDelay());
			}
			else {
				LOGGER.i(TAG, "createIfReady(): delay calling createDrawable() until layout ready because view has zero width or height"); 
				_changeListener = new View.OnLayoutChangeListener() {

					@Override
					public void onLayoutChange(View view, int left, int top, int right,
							int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
						
						if (view.getHeight() != 0 && view.getWidth() != 0) {
							LOGGER.i(TAG, "createIfReady(): layout complete for view...will now try and create image."); 
							// One-shot: removed before posting so later layouts don't re-create
							// the image, and post runs createIfReady after the current layout pass
							// finishes.
							view.removeOnLayoutChangeListener(this);
							view.post(new Runnable() {
								@Override
								public void run() {
									 createIfReady();
								}
							});
						}
						else {
							LOGGER.e(TAG, "createIfReady(): the view still has a zero height or width?");
						}											
					}
				};
				
				_view.addOnLayoutChangeListener((View.OnLayoutChangeListener) _changeListener);
			}
		}
		else {
			LOGGER.i(TAG, "createIfReady(): ready to call createDrawable() because view has width=" 
					+ _view.getWidth() + " and height=" + _view.getHeight());
			createDrawable();
		}
		
		return this;
	}

	/**
	 * Backoff by call count: calls 1 to 9 wait 20 ms, calls 10 to 19 wait 100 ms, later calls 500
	 * ms.
	 */
	int getDelay() {
		_sizeCheckCount += 1;
		int sizeCheckCount = _sizeCheckCount;
		if (sizeCheckCount < 10)
			return 20;
		else if (sizeCheckCount < 20)
			return 100;
		else
			return 500;
	}
	
	boolean isLarge() {
		// file-based images are always treated as large, so loading waits until the view has a size
		if (_agentryImage == null)
			return _filename != null;
		else
			return LargeImageHelper.isLarge(_agentryImage);
	}

	public LargeImageHelper setCreateGriddedDrawable() {
		_createGriddedDrawable = true;
		return this;
	}
	
	/**
	 * A null listener is allowed; createDrawable checks before calling it.
	 */
	public LargeImageHelper setListener(LargeImageHelper.ImageListener listener) {
		_imageListener = listener;
		return this;
	}
}
