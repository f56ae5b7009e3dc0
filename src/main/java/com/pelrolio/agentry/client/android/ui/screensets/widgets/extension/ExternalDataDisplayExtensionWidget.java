/*
 * Connects an external data display field to an adapter class that is loaded by name at runtime.
 * update pushes the field's display string to the adapter, and getFilePath returns that same
 * string when the adapter asks for a file path.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.ExternalDataDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.ExternalDataDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ExternalDataWidgetModelController;

public class ExternalDataDisplayExtensionWidget extends ExtensionWidget<ExternalDataWidgetModelController, ExternalDataDisplayAdapter>
		implements ExternalDataDisplayModel
{
	private static final String TAG = "AgentryAndroidClient.ExternalDataDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public ExternalDataDisplayExtensionWidget(ExternalDataWidgetModelController modelController)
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
				_extensionObject = (ExternalDataDisplayAdapter) controlImplClass.newInstance();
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
		// The pushed value and getFilePath both come from valueAsStringForDisplay, so the adapter
		// sees the same text through either route.
		_extensionObject.valueChanged(_modelController.valueAsStringForDisplay());
	}
	
	@Override
	public String getFilePath() 
	{
		return _modelController.valueAsStringForDisplay();
	}

}
