/*
 * Connects a boolean edit model controller to an extension adapter whose class is named at runtime
 * and created by reflection in initExtensionWithModel. The adapter reads the value through
 * getValue and sends user edits back through processInput, which goes straight to the controller.
 * update pushes the controller's current value to the adapter, and it needs the adapter that
 * initExtensionWithModel sets.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import android.util.Log;

import com.sap.mobile.platform.client.openui.adapters.BooleanEditAdapter;
import com.sap.mobile.platform.client.openui.models.BooleanEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.widgets.BooleanEditWidgetModelController;

public class BooleanEditExtensionWidget extends ExtensionWidget<BooleanEditWidgetModelController, BooleanEditAdapter> implements BooleanEditModel
{
	static final String TAG = "AgentryAndroidClient.BooleanEditExtensionWidget";
	
	public BooleanEditExtensionWidget(BooleanEditWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public boolean getValue() {
		return _modelController.value();
	}

	@Override
	public ProcessInputReturn processInput(boolean value) {
		return _modelController.processInput(value);
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (BooleanEditAdapter) clazz.newInstance();
			} catch (InstantiationException ex) {
				Log.e(TAG, "Instance cannot be created", ex);
				return false;
			} catch (IllegalAccessException ex) {
				Log.e(TAG, "Default constructor is not visible", ex);
				return false;
			}
		} catch (ClassNotFoundException ex) {
			Log.e(TAG, "Extension class cannot be found", ex);
			return false;
		}
		
		// Passes this widget as the model, so the adapter's later getValue and processInput calls
		// reach the controller.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		_extensionObject.valueChanged(_modelController.value());
	}

}
