/*
 * Connects an integer edit field to an adapter class that is loaded by name at runtime. update
 * pushes the current integer, and the adapter reads its bounds through getMinimumValue and
 * getMaximumValue. Integers the adapter submits go to the model controller through
 * processIntegerInput, and the controller's result is passed back.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.IntegerEditAdapter;
import com.sap.mobile.platform.client.openui.models.IntegerEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.IntegerEditWidgetModelController;

public class IntegerEditExtensionWidget extends ExtensionWidget<IntegerEditWidgetModelController, IntegerEditAdapter>
		implements IntegerEditModel
{
	private static final String TAG = "AgentryAndroidClient.IntegerEditExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public IntegerEditExtensionWidget(IntegerEditWidgetModelController modelController)
	{
		super(modelController);
	}
	
	@Override
	public boolean initExtensionWithModel() 
	{
		try 
		{
			// If the lookup or construction fails, the error is logged and the method returns
			// false, so the base initialize stops; otherwise the adapter gets this object as its
			// model.
			Class<?> controlImplClass = Class.forName(_extensionClassName);
			
			try 
			{
				_extensionObject = (IntegerEditAdapter) controlImplClass.newInstance();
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
		_extensionObject.valueChanged(_modelController.getValue());
	}
	
	@Override
	public int getMaximumValue() 
	{
		// The bounds come straight from the controller's maxValue and minValue, with no adjustment
		// here.
		return _modelController.maxValue();
	}

	@Override
	public int getMinimumValue() 
	{
		return _modelController.minValue();
	}

	@Override
	public ProcessInputReturn processIntegerInput(int integerInput) 
	{
		// The controller's ProcessInputReturn reaches the adapter unchanged.
		return _modelController.processIntegerInput(integerInput);
	}

	@Override
	public int getValue() 
	{
		return _modelController.getValue();
	}

}
