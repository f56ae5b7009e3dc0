/*
 * Connects a boolean display model controller to an extension adapter whose class is named at
 * runtime. initExtensionWithModel loads and creates the adapter by reflection, then hands it this
 * widget as its model, so the adapter reads the value through getValue. update pushes the
 * controller's current value to the adapter, which relies on initExtensionWithModel having
 * succeeded first, since that is where the adapter is set.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import android.util.Log;

import com.sap.mobile.platform.client.openui.adapters.BooleanDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.BooleanDisplayModel;
import com.pelrolio.agentry.core.mvc.screensets.widgets.BooleanDisplayWidgetModelController;

public class BooleanDisplayExtensionWidget extends ExtensionWidget<BooleanDisplayWidgetModelController, BooleanDisplayAdapter> implements BooleanDisplayModel
{
	static final String TAG = "AgentryAndroidClient.BooleanDisplayExtensionWidget";
	
	public BooleanDisplayExtensionWidget(BooleanDisplayWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public boolean getValue() {
		return _modelController.value();
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (BooleanDisplayAdapter) clazz.newInstance();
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
		
		// Runs only after the cast succeeds, giving the adapter this widget as its model and the
		// inherited context.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// Reads the value again rather than caching it, so the adapter always gets the
		// controller's current state.
		_extensionObject.valueChanged(_modelController.value());
	}

}
