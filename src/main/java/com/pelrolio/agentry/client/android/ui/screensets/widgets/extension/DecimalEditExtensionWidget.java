/*
 * Connects a decimal edit model controller to an extension adapter created by reflection. The
 * adapter reads the value and its bounds from the controller through this widget, and submits
 * edits through processInput. Unlike the other edit widgets here, processInput checks what the
 * controller kept. If that differs from the submitted number, it pushes the controller's value
 * back to the adapter. update also pushes the current value, and it needs a successfully
 * initialized adapter.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DecimalEditAdapter;
import com.sap.mobile.platform.client.openui.models.DecimalEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.DecimalEditWidgetModelController;

public class DecimalEditExtensionWidget extends ExtensionWidget<DecimalEditWidgetModelController, DecimalEditAdapter> implements DecimalEditModel {
	private final static String TAG = "AgentryAndroidClient.DecimalEditExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public DecimalEditExtensionWidget(DecimalEditWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public double getValue() {
		return _modelController.getValue();
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (DecimalEditAdapter) clazz.newInstance();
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
		
		// Gives the adapter this widget as model, through which it reaches processInput and the
		// minimum and maximum values.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		_extensionObject.valueChanged(_modelController.getValue());
	}

	@Override
	public ProcessInputReturn processInput(double newValue) 
	{
		// The controller is asked first, and its value is read only afterward, so the comparison
		// sees the value it actually kept.
		ProcessInputReturn retVal = _modelController.processDecimalInput(newValue);
		double curValue = _modelController.getValue();	
		
		// A tolerance of 1e-10 avoids reacting to tiny floating-point differences. For example, if
		// 5.0 is entered and the controller now holds 4.0, the difference 1.0 exceeds it and the
		// adapter gets 4.0. If the controller holds 5.0, no callback is made.
		if (Math.abs(newValue - curValue) > 0.0000000001)
			_extensionObject.valueChanged(curValue);
		
		// The controller's result is returned whether or not the adapter was corrected.
		return retVal;
	}

	@Override
	public double getMinimumValue() {
		// The bounds come straight from the controller, and this widget applies no check of its
		// own.
		return _modelController.minValue();
	}

	@Override
	public double getMaximumValue() {
		return _modelController.maxValue();
	}

}
