/*
 * Connects a date-and-time display model controller to an extension adapter whose class is named
 * at runtime. initExtensionWithModel loads the class, casts a new instance to
 * DateAndTimeDisplayAdapter and initializes it with this widget as model. After that the adapter
 * can read the calendar value through getValue, and update pushes the controller's current value
 * to it. Errors while loading are logged through the client's shared logger instead of
 * android.util.Log.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DateAndTimeDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.DateAndTimeDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TimeAndDateDisplayWidgetModelController;

import java.util.GregorianCalendar;

public class DateAndTimeDisplayExtensionWidget extends ExtensionWidget<TimeAndDateDisplayWidgetModelController, DateAndTimeDisplayAdapter> implements DateAndTimeDisplayModel 
{
	private final static String TAG = "AgentryAndroidClient.DateAndTimeDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public DateAndTimeDisplayExtensionWidget(TimeAndDateDisplayWidgetModelController modelController)
	{
		super(modelController);
	}

	@Override
	public GregorianCalendar getValue() {
		// The GregorianCalendar comes straight from the controller, and this widget keeps no copy.
		return _modelController.getTimeAndDate();
	}
	
	@Override
	public boolean initExtensionWithModel() {
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName(_extensionClassName);
			try {
				_extensionObject = (DateAndTimeDisplayAdapter) clazz.newInstance();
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
		
		_extensionObject.initialize(this, getContext());
		
		return true;
	}

	@Override
	public void update() {
		// Uses the same controller call as getValue, so the pushed value and the pulled value
		// match. It needs the adapter set by a successful initExtensionWithModel.
		_extensionObject.valueChanged(_modelController.getTimeAndDate());
	}
}
