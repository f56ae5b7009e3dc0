/*
 * Connects a date-and-time edit model controller to an extension adapter that is loaded by
 * reflection in initExtensionWithModel. The adapter reads the value through getValue and submits
 * edits through processInput. Both delegate directly to the controller's calendar methods. update
 * pushes the controller's current value to the adapter, which must already have been created by a
 * successful initExtensionWithModel.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DateAndTimeEditAdapter;
import com.sap.mobile.platform.client.openui.models.DateAndTimeEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TimeAndDateEditWidgetModelController;

import java.util.GregorianCalendar;

public class DateAndTimeEditExtensionWidget extends ExtensionWidget<TimeAndDateEditWidgetModelController, DateAndTimeEditAdapter> implements DateAndTimeEditModel {
	private final static String TAG = "AgentryAndroidClient.DateAndTimeEditExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public DateAndTimeEditExtensionWidget(TimeAndDateEditWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public ProcessInputReturn processInput(GregorianCalendar newValue) 
	{
		// The new calendar goes to the controller unchanged, and the controller's
		// ProcessInputReturn is returned as-is. The adapter is not told the resulting value here,
		// which is left to update.
		return _modelController.processInput(newValue);
	}

	@Override
	public GregorianCalendar getValue() {
		return _modelController.getTimeAndDate();
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (DateAndTimeEditAdapter) clazz.newInstance();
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
		
		// Passes this widget as the model, so the adapter's processInput and getValue calls reach
		// the controller.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// Reads the controller again instead of reusing any earlier value, so edits accepted by
		// processInput reach the adapter.
		_extensionObject.valueChanged(_modelController.getTimeAndDate());
	}

}
