/*
 * Connects a date display model controller to an extension adapter created by reflection from a
 * class name. Once initExtensionWithModel has initialized the adapter with this widget as model,
 * the adapter can pull the date through getValue. update pushes the controller's current date to
 * it. Load failures are logged through the client's shared logger.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DateDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.DateDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.DateDisplayWidgetModelController;

import java.util.GregorianCalendar;

public class DateDisplayExtensionWidget extends ExtensionWidget<DateDisplayWidgetModelController, DateDisplayAdapter> implements DateDisplayModel {
	private final static String TAG = "AgentryAndroidClient.DateDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public DateDisplayExtensionWidget(DateDisplayWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public GregorianCalendar getValue() {
		// This is the controller's date calendar, not a time-and-date value, and it is returned
		// without copying here.
		return _modelController.getDate();
	}

	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (DateDisplayAdapter) clazz.newInstance();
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
		
		// Reached only when creation and the cast both succeeded.
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// Forwards the same date that getValue returns, and depends on the adapter set during
		// initialization.
		_extensionObject.valueChanged(_modelController.getDate());
	}

}
