/*
 * Connects a label display field to an adapter class that is loaded by name at runtime. It works
 * with the plain WidgetModelController, and update and getValue both hand the adapter the
 * controller's display text.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.LabelDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.LabelDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetModelController;

public class LabelDisplayExtensionWidget extends ExtensionWidget<WidgetModelController, LabelDisplayAdapter>
implements LabelDisplayModel
{
	private static final String TAG = "AgentryAndroidClient.LabelDisplayExtensionWidget";
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	
	public LabelDisplayExtensionWidget(WidgetModelController modelController)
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
				_extensionObject = (LabelDisplayAdapter) controlImplClass.newInstance();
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
		// The pushed text and the value read back through getValue both come from getDisplayText.
		_extensionObject.valueChanged(_modelController.getDisplayText());
	}

	@Override
	public String getValue() 
	{
		return _modelController.getDisplayText();
	}

}
