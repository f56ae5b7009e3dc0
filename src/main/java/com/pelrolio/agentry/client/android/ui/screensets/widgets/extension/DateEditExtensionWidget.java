/*
 * Connects a date edit model controller to an extension adapter whose class is named at runtime.
 * initExtensionWithModel creates the adapter by reflection and passes this widget as its model.
 * The adapter then reads the date through getValue and submits edits through processInput, and
 * both go directly to the controller. update pushes the controller's current date back, which
 * requires the adapter from a successful initialization.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DateEditAdapter;
import com.sap.mobile.platform.client.openui.models.DateEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.DateEditWidgetModelController;

import java.util.GregorianCalendar;

public class DateEditExtensionWidget extends ExtensionWidget<DateEditWidgetModelController, DateEditAdapter> implements DateEditModel {
	private final static String TAG = "AgentryAndroidClient.DateEditExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public DateEditExtensionWidget(DateEditWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public ProcessInputReturn processInput(GregorianCalendar newValue) 
	{
		// The edited calendar goes to the controller unchanged, and its ProcessInputReturn is
		// handed back as-is. This method does not notify the adapter of the resulting value.
		return _modelController.processInput(newValue);
	}

	@Override
	public GregorianCalendar getValue() {
		return _modelController.getDate();
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (DateEditAdapter) clazz.newInstance();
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
		
		// This widget becomes the adapter's model, connecting its edits to the controller.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// Reads the controller fresh, so the adapter sees the date the controller now holds.
		_extensionObject.valueChanged(_modelController.getDate());
	}

}
