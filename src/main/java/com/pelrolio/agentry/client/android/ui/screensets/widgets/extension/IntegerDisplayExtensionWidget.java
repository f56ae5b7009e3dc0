/*
 * Connects an integer display field to an adapter class that is loaded by name at runtime. update
 * pushes the model controller's integer value to the adapter, and getValue lets the adapter read
 * the same value when it needs it.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.IntegerDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.IntegerDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.IntegerDisplayWidgetModelController;

public class IntegerDisplayExtensionWidget extends ExtensionWidget<IntegerDisplayWidgetModelController, IntegerDisplayAdapter>
		implements IntegerDisplayModel
{
	private static final String TAG = "AgentryAndroidClient.IntegerDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public IntegerDisplayExtensionWidget(IntegerDisplayWidgetModelController modelController)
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
				_extensionObject = (IntegerDisplayAdapter) controlImplClass.newInstance();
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
		// Both the push here and the read in getValue call getValue on the model controller, so
		// the adapter sees one value either way.
		_extensionObject.valueChanged(_modelController.getValue());
	}
	
	@Override
	public int getValue() 
	{
		return _modelController.getValue();
	}

}
