/*
 * Connects a duration edit field to an adapter class that is loaded by name at runtime. The
 * constructor captures the display format, initExtensionWithModel creates the adapter and
 * registers this object as its model, and update pushes the current value in the form that format
 * calls for. Edits flow back the other way: the adapter submits whole or decimal input through
 * processInput or processDecimalInput. Each of these passes the input to the model controller and
 * returns its result, and the adapter reads its bounds through the minimum and maximum getters.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.DurationEditAdapter;
import com.sap.mobile.platform.client.openui.models.DurationEditModel;
import com.sap.mobile.platform.core.openui.DurationDisplayFormat;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.DurationEditWidgetModelController;

public class DurationEditExtensionWidget extends ExtensionWidget<DurationEditWidgetModelController, DurationEditAdapter>
		implements DurationEditModel
{
	private static final String TAG = "AgentryAndroidClient.DurationEditExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	/**
	 * Read once from the model controller; update relies on it to pick between the integer path
	 * and the fractional path.
	 */
	final private DurationDisplayFormat _displayFormat;
	
	public DurationEditExtensionWidget(DurationEditWidgetModelController modelController) 
	{
		super(modelController);
		_displayFormat = _modelController.getDurationDisplayFormat();
	}
	
	@Override
	public boolean initExtensionWithModel() 
	{
		try 
		{
			// If the lookup or construction fails, the error is logged and the method yields
			// false, so the base initialize stops before the label, validation and sizing setup.
			Class<?> controlImplClass = Class.forName(_extensionClassName);

			try 
			{
				_extensionObject = (DurationEditAdapter) controlImplClass.newInstance();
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
		// With DecHour the adapter gets the double value, otherwise the integer value; both come
		// straight from the model controller.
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
	public ProcessInputReturn processInput(int intPart) 
	{
		return _modelController.processInput(intPart);
	}

	@Override
	public double getFractionalHourValue() 
	{
		return _modelController.getValueAsDouble();
	}

	@Override
	public ProcessInputReturn processDecimalInput(double newValue) 
	{
		// The controller's ProcessInputReturn reaches the adapter unchanged; this widget does no
		// conversion of its own, and the same holds for processInput.
		return _modelController.processDecimalInput(newValue);
	}

	@Override
	public int getMinimumValue() 
	{
		return _modelController.getNumberMinValue();
	}

	@Override
	public int getMaximumValue() 
	{
		return _modelController.getNumberMaxValue();
	}

	@Override
	public double getMinimumFractionalHour() 
	{
		return _modelController.getNumberMinValueAsDouble();
	}

	@Override
	public double getMaximumFractionalHour() 
	{
		return _modelController.getNumberMaxValueAsDouble();
	}

}
