/*
 * Connects a button model controller to an extension adapter created by reflection from a class
 * name. Type, text, selection and action support are read from the controller on each call. The
 * button image is also cached in _buttonImage by getButtonImage. update always forwards the
 * selected state, and it forwards a new image only when the cached one exists and the image name
 * has changed. update relies on initExtensionWithModel having set the adapter.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.ButtonDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.ButtonDisplayModel;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ButtonType;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ButtonWidgetModelController;

public class ButtonDisplayExtensionWidget extends ExtensionWidget<ButtonWidgetModelController, ButtonDisplayAdapter> implements ButtonDisplayModel 
{
	private final static String TAG = "AgentryAndroidClient.ButtonDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	/**
	 * The image last returned by getButtonImage or last forwarded by update. It stays null until
	 * getValue-style reads through getButtonImage happen, and while it is null update sends no
	 * image changes.
	 */
	AgentryImage _buttonImage;
	
	public ButtonDisplayExtensionWidget(ButtonWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public ButtonType getButtonType() {
		return _modelController.getButtonType();
	}

	@Override
	public String getButtonText() {
		return _modelController.getButtonText();
	}

	@Override
	public AgentryImage getButtonImage() {
		// Each call refreshes the cache, so update compares against whatever the adapter last
		// asked for.
		_buttonImage = _modelController.getButtonImage();
		
		return _buttonImage;
	}

	@Override
	public boolean isButtonSelected() {
		return _modelController.isSelected();
	}

	@Override
	public ProcessInputReturn processInput() {
		return _modelController.processInput();
	}

	@Override
	public boolean hasAction() {
		return _modelController.supportsAction();
	}
	
	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (ButtonDisplayAdapter) clazz.newInstance();
			} catch (InstantiationException ex) {
				LOGGER.e(TAG, "Instance cannot be created", ex);
				return false;
			} catch (IllegalAccessException ex) {
				LOGGER.e(TAG, "Default constructor is not visible", ex);
				return false;
			}
		} catch (ClassNotFoundException ex) {
			LOGGER.e(TAG, "Extension class cannot be found", ex);
			return false;
		}
		
		// Runs only once the cast to ButtonDisplayAdapter has succeeded. Failures before this
		// point are logged and return false.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// Selection is forwarded on every update, even when it has not changed.
		_extensionObject.selectedStateChanged(_modelController.isSelected());
		AgentryImage tempImage = _modelController.getButtonImage();
		// With no cached image, image changes are not forwarded.
		if (_buttonImage != null)
		{
			if (tempImage != null)
			{
				// Compares by name, and Objects.equals lets either name be null. For example, a
				// cached "save" and a new "close" replace the cache and notify the adapter, while
				// two images both named "save" cause no call.
				if (!java.util.Objects.equals(_buttonImage.getImageName(), tempImage.getImageName()))
				{
					_buttonImage = tempImage;
					_extensionObject.buttonImageChanged(_buttonImage);
				}
			}
			else
				_extensionObject.buttonImageChanged(tempImage);
		}
	}

}
