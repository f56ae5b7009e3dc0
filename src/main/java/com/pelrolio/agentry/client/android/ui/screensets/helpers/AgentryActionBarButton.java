package com.pelrolio.agentry.client.android.ui.screensets.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivity;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.client.android.ui.screensets.BaseScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ButtonImage;
import com.pelrolio.agentry.client.android.ui.utils.BitmapHelper;
import com.pelrolio.agentry.core.mvc.screensets.AgentryButton;
import com.pelrolio.agentry.core.mvc.screensets.AgentryButtonModelController;
import com.pelrolio.agentry.core.mvc.screensets.AgentryButtonView;

import java.util.ArrayList;

/**
 * This class represents a button for an action bar (useful for menus)
 */
public class AgentryActionBarButton extends AgentryButton implements AgentryButtonView, IActionBarButton {

	/**
	 * Chooses how setupImage builds the icon. MultiStateImage goes through ButtonImage;
	 * NormalImage becomes a bitmap scaled to menu_image_height.
	 */
	public enum ImageType {
		MultiStateImage, NormalImage
	};

	/** The Icon. */
	Drawable _icon;

	/** The menu entries. */
	ArrayList<IActionBarButton> _menuEntries;

	/** The Enabled flag. */
	boolean _enabled = true;

	/**
	 * A listener that can be used to get notifications on changing button
	 * states (enable/disable).
	 */
	OnEnabledListener _onEnabledListener;

	/** The original image type for later updates. */
	private ImageType _type;

	/**
	 * Constructs a button
	 *
	 * @param modelController
	 *            the model controller
	 */
	public AgentryActionBarButton(AgentryButtonModelController modelController) {
		super(modelController);
	}

	/**
	 * Add a menu entry.
	 */
	@Override
	public void addMenuEntry(IActionBarButton entry) {
		// The list is created lazily, so getSubEntries returns null until the first entry is
		// added.
		if (_menuEntries == null) {
			_menuEntries = new ArrayList<IActionBarButton>();
		}
		_menuEntries.add(entry);
	}

	/**
	 * Execute the action for this button
	 */
	@Override
	public void execute() {

		// If we are a base screen set button, only execute if presses are
		// enabled
		if (_onEnabledListener instanceof BaseScreenSetActivity) {
			// Presses are dropped while a screen set activity listener has button presses
			// disabled. Any other listener, or none, never blocks execution.
			BaseScreenSetActivity base = (BaseScreenSetActivity) _onEnabledListener;
			if (base.isButtonPressesEnabled()) {
				executeButtonAction();
			}
		} else {
			executeButtonAction();
		}
	}

	/**
	 * Returns the buttons icon
	 * 
	 * @return the buttons icon
	 */
	@Override
	public Drawable getIcon() {
		return _icon;
	}

	/**
	 * Return the menu entries
	 *
	 * @return array of menu entries
	 */
	@Override
	public ArrayList<IActionBarButton> getSubEntries() {
		return _menuEntries;
	}

	/**
	 * Returns the buttons text
	 * 
	 * @return the buttons text
	 */
	@Override
	public String getText() {
		return getCaption();
	}

	/**
	 * Returns the model controller of this button.
	 */
	public AgentryButtonModelController getMC() {
		return _modelController;
	}

	/**
	 * Returns if the button is enabled
	 *
	 * @return true is enabled, false if not
	 */
	@Override
	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Set if the button is enabled
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		_enabled = isEnabled;
		if (_onEnabledListener != null) {
			// The listener is notified on every call, even when the value does not change.
			_onEnabledListener.onEnabled(this, _enabled);
		}
	}

	/**
	 * This will allow one to keep track of changes to the enabled state of a
	 * button
	 */
	@Override
	public void setOnEnabledListener(OnEnabledListener listener) {
		_onEnabledListener = listener;
	}

	/**
	 * Setup the appropriate image
	 */
	public void setupImage(final Context context, final ImageType imageType) {
		// The type is stored before the image check, so updateImage can rebuild the icon later
		// even if there is no image now.
		_type = imageType;

		AgentryImage image = getButtonImage();
		// With no button image, _icon keeps its previous value, which is null when called from
		// updateImage.
		if (image != null) {
			if (imageType == ImageType.MultiStateImage) {
				ButtonImage buttonImage = new ButtonImage(context, image, ButtonImage.ButtonTypeForImages.actionButton);

				_icon = buttonImage.getDrawable();
			} else {
				// Get the bitmap for the image
				Bitmap bitmap = AgentryImageDrawable.getBitmapForAgentryImage(image);

				// Scale the image
				Bitmap scaledBitmap = BitmapHelper.getScaledBitmapByResId(context.getResources(), bitmap,
						R.dimen.menu_image_height);
				_icon = BitmapHelper.getDrawable(context.getResources(), scaledBitmap);

				// Recycle the initial unscaled bitmap
				bitmap.recycle();
			}
		}
	}

	/**
	 * Reload the button image using the front activity
	 */
	@Override
	public void updateImage() {
		// Rebuilds the icon with the front activity as context. Does nothing if no activity is in
		// front or setupImage was never called.
		final AgentryActivity activity = AgentryAndroidClient.getInstance().getFrontActivity();
		if (activity != null && _type != null) {
			_icon = null;
			setupImage(activity, _type);
		}
	}
}
