/*
 * Turns one bitmap into a StateListDrawable for a button-like view and keeps the bitmaps it
 * creates so recycle can free them. A bitmap whose height is one to four times its width is read
 * as a vertical stack of square frames. setUpStates sizes that stack per button type, scales it
 * and passes it to setUpImage1 to setUpImage4, which slice the frames and map them to selected,
 * checked or pressed states by view class. An image of any other shape becomes one frame, and tab
 * buttons also get a gray copy and a tinted copy added first.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageBitmap;
import com.pelrolio.agentry.client.android.ui.utils.BitmapHelper;

import java.util.ArrayList;

public class ButtonImage {	
	
	/**
	 * The type chooses the target size: buttonWidget keeps its computed size, and the others are
	 * rescaled to a dimension resource given by getImageHeightResId.
	 */
	public enum ButtonTypeForImages {
		buttonWidget,
		actionButton,
		toolbarButton,
		tabButton,
	}
	
	private Context _context;

	private ButtonTypeForImages _buttonType;
	
	/**
	 * The source bitmap; when it is null, isValid is false and setUpStates and putImageOnButton do
	 * nothing.
	 */
	private Bitmap _wholeBitmap;
	
	/**
	 * A negated state attribute matches when that state is absent from the view's state set.
	 */
	private int _enabledState = android.R.attr.state_enabled;
	private int _disabledState = -android.R.attr.state_enabled;
	
	private int _checkedState = android.R.attr.state_checked;
	private int _uncheckedState = -android.R.attr.state_checked;
	
	private int _pressedState = android.R.attr.state_pressed;
	private int _unpressedState = -android.R.attr.state_pressed;
	
	private int _selectedState = android.R.attr.state_selected;
	private int _unselectedState = -android.R.attr.state_selected;

	/**
	 * Entries are matched in the order they were added, and the first entry whose states all hold
	 * is the one drawn.
	 */
	private StateListDrawable _states = new StateListDrawable();
	
	/**
	 * Holds the single scaled bitmap made for an image that is not a frame stack, so recycle can
	 * free it.
	 */
	private Bitmap _extraBitmap;
	
	private ArrayList<Bitmap> _otherBitmaps;
	
	/**
	 * Pixel height of one frame after scaling; it stays 0 when the bitmap is null or has zero
	 * width.
	 */
	private int _defaultSize;

	public ButtonImage(Context context) {
		_context = context;
	}
	
	public ButtonImage(Context context, Bitmap bitmap, ButtonTypeForImages buttonType) {
		_buttonType = buttonType;
		_context = context;
		_wholeBitmap = bitmap;
		if (_wholeBitmap != null && _wholeBitmap.getWidth() > 0) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// The width is taken as dp. For example, density 2 and width 24 give 48.
			_defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
					_wholeBitmap.getWidth(), 
					metrics));
		}
	}
	
	/**
	 * Here size is used directly as the pixel height of one frame, with no density conversion.
	 */
	public ButtonImage(Context context, Bitmap bitmap, ButtonTypeForImages buttonType, int size) {
		_buttonType = buttonType;
		_context = context;
		_wholeBitmap = bitmap;
		_defaultSize = size;
	}
	
	public ButtonImage(Context context, AgentryImage image, ButtonTypeForImages buttonType) {
		this(context, AgentryImageBitmap.decodeBitmap(image), buttonType);
	}

	public ButtonImage(Context context, AgentryImage image, ButtonTypeForImages buttonType, int size) {
		this(context, AgentryImageBitmap.decodeBitmap(image), buttonType, size);
	}
	
	public boolean isValid() {
		return _wholeBitmap != null;
	}
	
	public Drawable getDrawable() {
		// With no view given, images of two to four frames fall to the pressed-state branch of
		// setUpImage2 to setUpImage4.
		setUpStates(null);
		
		return _states;
	}

	/**
	 * Returns 0 for buttonWidget or a null type, and setUpStates then scales an image that is not
	 * a stack by pixels instead of by resource.
	 */
	protected int getImageHeightResId() {
		if (_buttonType == ButtonTypeForImages.actionButton) {
			return R.dimen.action_button_image_height_with_text;
		} else if (_buttonType == ButtonTypeForImages.toolbarButton) {
			return R.dimen.action_button_image_height_on_toolbar_lone;
		} else if (_buttonType == ButtonTypeForImages.tabButton) {
			return R.dimen.tab_button_image_height;
		}
		
		return 0;
	}

	/**
	 * Recycles the source, the single-frame bitmap and each tracked frame, and drops the
	 * references to the first two.
	 */
	public void recycle() {
		AgentryImageBitmap.LOGGER.d("AgentryImageBitmap","ButtonImage.recycle()");
		if ( _wholeBitmap != null ) {
			_wholeBitmap.recycle();
			_wholeBitmap = null;
		}
		if ( _extraBitmap != null ) {
			_extraBitmap.recycle();
			_extraBitmap = null;
		}
		if ( _otherBitmaps != null ) {
			for ( Bitmap bm : _otherBitmaps ) {
				bm.recycle();
			}
			_otherBitmaps.clear();
		}
	}

	/**
	 * Builds the states for this particular view first, so the state mapping matches the view's
	 * class.
	 */
	public void putImageOnButton(View view) {
		if (_wholeBitmap == null) {
			return;
		}
		
		setUpStates(view);
		
		// CheckBox and RadioButton are Buttons and ImageButton is an ImageView, so these
		// subclasses must be tested before the wider types.
		if (view instanceof CheckBox) {
			((CheckBox) view).setButtonDrawable(_states);
		} else if (view instanceof RadioButton) {
			((RadioButton) view).setButtonDrawable(_states);
		} else if (view instanceof ImageButton) {
			((ImageButton) view).setImageDrawable(_states);
		} else if (view instanceof Button) {
			// setCompoundDrawables needs bounds to draw, so the bounds are set to the drawable's
			// minimum size.
			_states.setBounds(0, 0, _states.getMinimumWidth(), _states.getMinimumHeight());
			// Only buttonWidget, with the image on the left, and actionButton, with the image on
			// top, put an image on a plain Button.
			if(_buttonType == ButtonTypeForImages.buttonWidget) {
				((Button) view).setCompoundDrawables(_states, null, null, null);
			} 
			
			if (_buttonType == ButtonTypeForImages.actionButton) {
				((Button) view).setCompoundDrawables(null, _states, null, null);
			}
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(_states);
		}		
	}

	/**
	 * For buttonWidget the scaled bitmap is kept as it is and tracked; for other types it is
	 * scaled again to the type's dimension, and only the smaller copy is kept.
	 */
	private void setUpImage1(Bitmap configuredBitmap) {
		Drawable frameDrawable;
		if(_buttonType == ButtonTypeForImages.buttonWidget) {
			frameDrawable = new BitmapDrawable(_context.getResources(), trackBitmap(configuredBitmap));
		} else {
			Bitmap mini = BitmapHelper.getScaledBitmapByResId(_context.getResources(), configuredBitmap, getImageHeightResId());
			frameDrawable = BitmapHelper.getDrawable(_context.getResources(), mini);
			configuredBitmap.recycle();
			trackBitmap(mini);
		}
		
		// An empty state set matches any state.
		_states.addState(new int[]{}, frameDrawable);
	}

	private void setUpImage2(View view, Bitmap configuredBitmap) {
		Resources resources = _context.getResources();
		
		
		// The input is targetH wide and twice that high, so height / 2 splits it exactly: with
		// targetH 48, the frames are rows 0 to 47 and rows 48 to 95.
		Bitmap bitmap1 = Bitmap.createBitmap(configuredBitmap, 0, 0, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 2);
		Bitmap bitmap2 = Bitmap.createBitmap(configuredBitmap, 0, configuredBitmap.getHeight() / 2, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 2);
		
		Drawable frameDrawable1;
		Drawable frameDrawable2;

		
		if(_buttonType == ButtonTypeForImages.buttonWidget) {
			// buttonWidget frames keep their targetH size and are tracked as they are.
			frameDrawable1 = new BitmapDrawable(resources, trackBitmap(bitmap1));
			frameDrawable2 = new BitmapDrawable(resources, trackBitmap(bitmap2));
		} else {
			Bitmap mini1 = BitmapHelper.getScaledBitmapByResId(resources, bitmap1, getImageHeightResId());
			Bitmap mini2 = BitmapHelper.getScaledBitmapByResId(resources, bitmap2, getImageHeightResId());
			
			frameDrawable1 = BitmapHelper.getDrawable(resources, mini1);
			frameDrawable2 = BitmapHelper.getDrawable(resources, mini2);
			bitmap1.recycle();
			bitmap2.recycle();
			trackBitmap(mini1);
			trackBitmap(mini2);
			
		}
		
		// Only the sliced or rescaled copies are still in use, so the scaled input is freed here.
		configuredBitmap.recycle();
		
		// ImageButton is left out because it is also an ImageView and belongs with the button
		// branch.
		if(view instanceof ImageView && !(view instanceof ImageButton) ){
			//Tabs
			_states.addState( new int[] {_unselectedState}, frameDrawable1);
			_states.addState( new int[] {_selectedState}, frameDrawable2);
		} else if (view instanceof Checkable) {
			//Checkboxes, radiobuttons, etc.
			_states.addState( new int[] {_uncheckedState}, frameDrawable1);
			_states.addState( new int[] {_checkedState}, frameDrawable2);
		} else {
			//Everything else. Buttons etc.
			_states.addState( new int[] {_unpressedState}, frameDrawable1);
			_states.addState( new int[] {_pressedState}, frameDrawable2);			
		}
	}

	private void setUpImage3(View view, Bitmap configuredBitmap) {
		Resources resources = _context.getResources();
		
		// With a 48 by 144 input, the thirds start at rows 0, 48 and 96.
		Bitmap bitmap1 = Bitmap.createBitmap(configuredBitmap, 0, 0, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 3);
		Bitmap bitmap2 = Bitmap.createBitmap(configuredBitmap, 0, configuredBitmap.getHeight() / 3, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 3);
		Bitmap bitmap3 = Bitmap.createBitmap(configuredBitmap, 0, configuredBitmap.getHeight() * 2 / 3, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 3);
		
		Drawable frameDrawable1;
		Drawable frameDrawable2;
		Drawable frameDrawable3;

		if(_buttonType == ButtonTypeForImages.buttonWidget) {
			frameDrawable1 = new BitmapDrawable(resources, trackBitmap(bitmap1));
			frameDrawable2 = new BitmapDrawable(resources, trackBitmap(bitmap2));
			frameDrawable3 = new BitmapDrawable(resources, trackBitmap(bitmap3));
		} else {
			Bitmap mini1 = BitmapHelper.getScaledBitmapByResId(resources, bitmap1, getImageHeightResId());
			Bitmap mini2 = BitmapHelper.getScaledBitmapByResId(resources, bitmap2, getImageHeightResId());
			Bitmap mini3 = BitmapHelper.getScaledBitmapByResId(resources, bitmap3, getImageHeightResId());

			frameDrawable1 = BitmapHelper.getDrawable(resources, mini1);
			frameDrawable2 = BitmapHelper.getDrawable(resources, mini2);
			frameDrawable3 = BitmapHelper.getDrawable(resources, mini3);

			bitmap1.recycle();
			bitmap2.recycle();
			bitmap3.recycle();
			trackBitmap(mini1);
			trackBitmap(mini2);
			trackBitmap(mini3);
		}
		
		configuredBitmap.recycle();
		
		
		if(view instanceof ImageView && !(view instanceof ImageButton) ){
			//Tabs
			_states.addState( new int[] {_unselectedState}, frameDrawable1);
			_states.addState( new int[] {_selectedState}, frameDrawable2);
		} else if (view instanceof Checkable) {
			//Checkboxes, radiobuttons, etc.
			_states.addState( new int[] {_uncheckedState, _enabledState}, frameDrawable1);
			_states.addState( new int[] {_checkedState}, frameDrawable2);
			_states.addState( new int[] {_uncheckedState, _disabledState}, frameDrawable3);
		} else {
			//Everything else. Buttons etc.
			_states.addState( new int[] {_unpressedState, _enabledState}, frameDrawable1);
			_states.addState( new int[] {_pressedState}, frameDrawable2);
			_states.addState( new int[] {_unpressedState, _disabledState}, frameDrawable3);
		}
	}

	private void setUpImage4(View view, Bitmap configuredBitmap) {
		Resources resources = _context.getResources();
		// With a 48 by 192 input, the quarters start at rows 0, 48, 96 and 144.
		Bitmap bitmap1 = Bitmap.createBitmap(configuredBitmap, 0, 0, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 4);
		Bitmap bitmap2 = Bitmap.createBitmap(configuredBitmap, 0, configuredBitmap.getHeight() / 4, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 4);
		Bitmap bitmap3 = Bitmap.createBitmap(configuredBitmap, 0, configuredBitmap.getHeight() / 2, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 4);
		Bitmap bitmap4 = Bitmap.createBitmap(configuredBitmap, 0, configuredBitmap.getHeight() * 3 / 4, configuredBitmap.getWidth(), configuredBitmap.getHeight() / 4);
		
		Drawable frameDrawable1;
		Drawable frameDrawable2;
		Drawable frameDrawable3;
		Drawable frameDrawable4;

		if(_buttonType == ButtonTypeForImages.buttonWidget) {
			frameDrawable1 = new BitmapDrawable(resources, trackBitmap(bitmap1));
			frameDrawable2 = new BitmapDrawable(resources, trackBitmap(bitmap2));
			frameDrawable3 = new BitmapDrawable(resources, trackBitmap(bitmap3));
			frameDrawable4 = new BitmapDrawable(resources, trackBitmap(bitmap4));
		} else {
			Bitmap mini1 = BitmapHelper.getScaledBitmapByResId(resources, bitmap1, getImageHeightResId());
			Bitmap mini2 = BitmapHelper.getScaledBitmapByResId(resources, bitmap2, getImageHeightResId());
			Bitmap mini3 = BitmapHelper.getScaledBitmapByResId(resources, bitmap3, getImageHeightResId());
			Bitmap mini4 = BitmapHelper.getScaledBitmapByResId(resources, bitmap4, getImageHeightResId());

			frameDrawable1 = BitmapHelper.getDrawable(resources, trackBitmap(mini1));
			frameDrawable2 = BitmapHelper.getDrawable(resources, trackBitmap(mini2));
			frameDrawable3 = BitmapHelper.getDrawable(resources, trackBitmap(mini3));
			frameDrawable4 = BitmapHelper.getDrawable(resources, trackBitmap(mini4));
			
			bitmap1.recycle();
			bitmap2.recycle();
			bitmap3.recycle();
			bitmap4.recycle();			
		}

		configuredBitmap.recycle();
		
		
		if(view instanceof ImageView && !(view instanceof ImageButton) ){
			//pages/tabs
			_states.addState( new int[] {_unselectedState, _enabledState}, frameDrawable1);
			_states.addState( new int[] {_selectedState, _enabledState}, frameDrawable2);
			
		} else if (view instanceof Checkable) {
			//Checkboxes, radiobuttons, etc.
			_states.addState( new int[] {_uncheckedState, _enabledState}, frameDrawable1);
			// The four frames cover each pairing of checked and enabled; for example, a checked
			// disabled box shows frame 4.
			_states.addState( new int[] {_checkedState, _enabledState}, frameDrawable2);
			_states.addState( new int[] {_uncheckedState, _disabledState}, frameDrawable3);
			_states.addState( new int[] {_checkedState, _disabledState}, frameDrawable4);
		} else {
			//Everything else. Buttons etc.
			_states.addState( new int[] {_unpressedState, _enabledState}, frameDrawable1);
			_states.addState( new int[] {_pressedState, _enabledState}, frameDrawable2);
			_states.addState( new int[] {_unpressedState, _disabledState}, frameDrawable3);
			_states.addState( new int[] {_pressedState, _disabledState}, frameDrawable4);
		}
	}

	void setUpStates(View view) {
		if (_wholeBitmap == null) {
			return;
		}
		
		Resources resources = _context.getResources();
		
		int imageHeightResId = getImageHeightResId();
		// The size starts from _defaultSize, and only toolbarButton overrides it below.
		int targetH = _defaultSize;
		int frameCount;
		
		// The number of frames. 0 means the image is not an exact 1 to 4 stack, so it is used
		// whole as a single frame.
		if (_wholeBitmap.getHeight() == _wholeBitmap.getWidth()) {
			frameCount = 1;
		} else if (_wholeBitmap.getHeight() == _wholeBitmap.getWidth() * 2) {
			frameCount = 2;
		} else if (_wholeBitmap.getHeight() == _wholeBitmap.getWidth() * 3) {
			frameCount = 3;
		} else if (_wholeBitmap.getHeight() == _wholeBitmap.getWidth() * 4) {
			frameCount = 4;
		} else {
			// A 24 by 60 image lands here, whereas a 24 by 72 image would give 3.
			frameCount = 0;
		}

		if (_buttonType == ButtonTypeForImages.toolbarButton) {
			if ( frameCount > 1 ) {
				// For an exact stack each frame is square, so the ratio is 1. For example, 32x64
				// with frameCount 2 gives 32/32 = 1.0.
				float ratio = ((float)_wholeBitmap.getWidth())/((float)(_wholeBitmap.getHeight()/frameCount));
				targetH = (int)(_context.getResources().getDimension(R.dimen.toolbar_large_image_height) * ratio);
			} else {
				// Single frames and images of other shapes take the toolbar dimension as it is.
				targetH = (int)(_context.getResources().getDimension(R.dimen.toolbar_large_image_height));
			}
		}
		
		if (_buttonType == ButtonTypeForImages.tabButton) {
			// Tab images are scaled to the tab dimension whatever their frame count.
			Bitmap bitmap1 = BitmapHelper.getScaledBitmapByResId(_context.getResources(), _wholeBitmap,
			 imageHeightResId);
			// Canvas needs a mutable bitmap, so the scaled result is copied into a mutable
			// ARGB_8888 bitmap and the scaled result is then freed.
			Bitmap workingBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
			bitmap1.recycle();
			Canvas cv = new Canvas(workingBitmap);

			// Grayscale version for the unselected state
			Paint grayPaint = new Paint();
			final ColorMatrix grayMat = new ColorMatrix();
			grayMat.setSaturation(0); // 0 means grayscale
			grayPaint.setColorFilter(new ColorMatrixColorFilter(grayMat));

			// Draws the bitmap over itself through the filter, which turns it gray in place.
			cv.drawBitmap(workingBitmap, 0, 0, grayPaint);
			Drawable bottomButtonDrawable = BitmapHelper.getDrawable(_context.getResources(), 
					trackBitmap(workingBitmap));
			
			// Copied from the gray bitmap, so the tint below is laid over the gray version.
			Bitmap workingBitmap2 = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Canvas cv2 = new Canvas(workingBitmap2);
			Paint drawPaint2 = new Paint();
			// SRC_ATOP keeps the bitmap's own alpha, so only its opaque pixels take the selected
			// colour, which is drawn at alpha 200 of 255.
			PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
					_context.getResources().getColor(R.color.tab_text_selected), 
					PorterDuff.Mode.SRC_ATOP);
			drawPaint2.setColorFilter(colorFilter);
			drawPaint2.setAlpha(200);
			cv2.drawBitmap(workingBitmap2, 0, 0, drawPaint2);
			Drawable bottomButtonHighlightedDrawable = BitmapHelper.getDrawable(
					_context.getResources(), 
					trackBitmap(workingBitmap2));
	
			// These are added before the frame entries below, so for tabs the selected entry and
			// this catch-all empty set are tried first.
			_states.addState(new int[] { _selectedState },bottomButtonHighlightedDrawable);
			_states.addState(new int[] {},bottomButtonDrawable);
		}            
		
		if (frameCount == 1) {
			// Each branch scales the image to targetH wide and frame count times targetH high, so
			// every frame comes out targetH square.
			setUpImage1(Bitmap.createScaledBitmap(_wholeBitmap, targetH, targetH, true /*filter*/));
		}
		else if (frameCount == 2) {
			setUpImage2(view, Bitmap.createScaledBitmap(_wholeBitmap, targetH, targetH * 2, true /*filter*/));
		}
		else if (frameCount == 3) {
			setUpImage3(view, Bitmap.createScaledBitmap(_wholeBitmap, targetH, targetH * 3, true /*filter*/));
		}
		else if (frameCount == 4) {
			setUpImage4(view, Bitmap.createScaledBitmap(_wholeBitmap, targetH, targetH * 4, true /*filter*/));
		} else {
			Bitmap mini;
			// Zero means this type has no dimension resource, so the image is fitted to targetH
			// pixels.
			if (imageHeightResId==0) {
				mini = BitmapHelper.getScaledBitmapByPixels(resources, _wholeBitmap, targetH);
			}
			else
			{
				mini = BitmapHelper.getScaledBitmapByResId(resources, _wholeBitmap, imageHeightResId);
			}
			Drawable frameDrawable = BitmapHelper.getDrawable(resources, mini);
			_states.addState(new int[]{}, frameDrawable);
			// Kept apart from the tracked list; recycle frees it through this field.
			_extraBitmap = mini;
		}

	}
	
	/**
	 * Returns its argument so a bitmap can be created and tracked in one expression.
	 */
	Bitmap trackBitmap(Bitmap bm) {
		if ( _otherBitmaps == null ) {
			_otherBitmaps = new ArrayList<Bitmap>();
		}
		_otherBitmaps.add(bm);
		return bm;
	}

	/**
	 * The drawable must be a BitmapDrawable. The disabled copy is drawn at alpha 100 of 255 and listed
	 * first, so it wins whenever the view is disabled.
	 */
	public StateListDrawable getTwoStateImages(Drawable drawable){

		Bitmap originalBitmap = ((BitmapDrawable) drawable).getBitmap();
		// The copy has the drawable's intrinsic size, and the original is drawn at its top-left
		// corner without scaling.
		Bitmap alphaChangedBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(alphaChangedBitmap);
		Paint paint = new Paint();
		paint.setAlpha(100);
		canvas.drawBitmap(originalBitmap, 0, 0, paint);
		BitmapDrawable disabledDrawable = new BitmapDrawable( 
				_context.getResources(), alphaChangedBitmap);
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
		selector.addState(new int[]{android.R.attr.state_enabled}, drawable);
		return selector;
	}

}
