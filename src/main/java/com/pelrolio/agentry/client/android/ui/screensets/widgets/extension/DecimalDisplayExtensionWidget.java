/*
 * Connects a decimal display model controller to an extension adapter created by reflection from a
 * class name. After initExtensionWithModel initializes the adapter with this widget as model, the
 * adapter pulls the number through getValue. update pushes the controller's current value.
 * Failures while loading the class are logged through the client's shared logger.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DecimalDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.DecimalDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.DecimalDisplayWidgetModelController;

public class DecimalDisplayExtensionWidget extends ExtensionWidget<DecimalDisplayWidgetModelController, DecimalDisplayAdapter> implements DecimalDisplayModel {
	private final static String TAG = "AgentryAndroidClient.DecimalDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public DecimalDisplayExtensionWidget(DecimalDisplayWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public double getValue() {
		// The double comes straight from the controller, and nothing is cached here.
		return _modelController.getValue();
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (DecimalDisplayAdapter) clazz.newInstance();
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
		
		// Runs only after the instance has been created and cast successfully.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// Sends the same value getValue would return. It needs the adapter set by
		// initExtensionWithModel.
		_extensionObject.valueChanged(_modelController.getValue());
	}

}
