/*
 * Connects a duration display field to an adapter class that is loaded by name at runtime. The
 * constructor captures the field's display format, initExtensionWithModel creates the adapter and
 * passes it this object as its model, and update pushes the current value into it. When the
 * adapter reads the value, the fractional hour or the format, each read goes to the model
 * controller or to the captured format.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DurationDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.DurationDisplayModel;
import com.sap.mobile.platform.core.openui.DurationDisplayFormat;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.DurationDisplayWidgetModelController;

public class DurationDisplayExtensionWidget extends ExtensionWidget<DurationDisplayWidgetModelController, DurationDisplayAdapter>
		implements DurationDisplayModel
{
	private static final String TAG = "AgentryAndroidClient.DurationDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	/**
	 * Captured once at construction, so update keeps choosing the same branch for the life of the
	 * widget.
	 */
	final private DurationDisplayFormat _displayFormat;
	
	public DurationDisplayExtensionWidget(DurationDisplayWidgetModelController modelController) 
	{
		super(modelController);
		_displayFormat = _modelController.getDurationDisplayFormat();
	}
	
	@Override
	public boolean initExtensionWithModel() 
	{
		try 
		{
			// If the lookup or construction fails, the error is logged and the method returns
			// false, so the base initialize skips the rest of setup.
			Class<?> controlImplClass = Class.forName(_extensionClassName);

			try 
			{
				_extensionObject = (DurationDisplayAdapter) controlImplClass.newInstance();
			}
			catch (InstantiationException e) 
			{
				LOGGER.e(TAG, "Instance cannot be created", e);
				return false;
			}
			catch (IllegalAccessException e) 
			{
				LOGGER.e(TAG, "Default constructor is not visible", e);
				return false;
			}
		}
		catch (ClassNotFoundException e) 
		{
			LOGGER.e(TAG, "Extension class cannot be found", e);
			return false;
		}

		_extensionObject.initialize(this, getContext());

		return true;
	}

	@Override
	public void update() 
	{
		// With DecHour the adapter gets the double from getValueAsDouble through
		// fractionalHourValueChanged; in every other format it gets the integer from getValue.
		if (getDurationDisplayFormat() == DurationDisplayFormat.DecHour) 
		{
			_extensionObject.fractionalHourValueChanged(_modelController.getValueAsDouble());
		} 
		else 
		{
			_extensionObject.valueChanged(_modelController.getValue());
		}
	}
	
	@Override
	public DurationDisplayFormat getDurationDisplayFormat() 
	{
		return _displayFormat;
	}

	@Override
	public int getValue() 
	{
		return _modelController.getValue();
	}

	@Override
	public double getFractionalHourValue() 
	{
		return _modelController.getValueAsDouble();
	}

}
