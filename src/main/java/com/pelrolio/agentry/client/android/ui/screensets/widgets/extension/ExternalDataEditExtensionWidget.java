/*
 * Connects an external data edit field to an adapter class that is loaded by name at runtime.
 * update pushes the display string of the current value, and getFilePath returns that same string.
 * Text the adapter submits goes to the model controller through processInput, and the controller's
 * result is returned to the adapter unchanged.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.ExternalDataEditAdapter;
import com.sap.mobile.platform.client.openui.models.ExternalDataEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ExternalDataWidgetModelController;

public class ExternalDataEditExtensionWidget extends ExtensionWidget<ExternalDataWidgetModelController, ExternalDataEditAdapter>
		implements ExternalDataEditModel
{
	private static final String TAG = "AgentryAndroidClient.ExternalDataEditExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public ExternalDataEditExtensionWidget(ExternalDataWidgetModelController modelController)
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
				_extensionObject = (ExternalDataEditAdapter) controlImplClass.newInstance();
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
		_extensionObject.valueChanged(_modelController.valueAsStringForDisplay());
	}
	
	@Override
	public String getFilePath() 
	{
		return _modelController.valueAsStringForDisplay();
	}

	@Override
	public ProcessInputReturn processInput(String input) 
	{
		// The adapter gets the controller's ProcessInputReturn as is; this widget adds no checking
		// or conversion of its own.
		return _modelController.processInput(input);
	}

}
