/*
 * Serves as the base for field widgets whose visible content comes from an adapter object created
 * from a class name. The constructor builds the full class name, and a subclass's
 * initExtensionWithModel creates the adapter. initialize then reads the adapter's choices for
 * label, validation display and autosizing before running the usual widget setup. After that, each
 * call from the screen either goes to the adapter or is handled by the base widget, depending on
 * whether the adapter asks the framework to draw the label and validation message. The adapter
 * calls back in for state, actions, strings and activity launches.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import android.content.Intent;
import android.view.View;

import com.sap.mobile.platform.client.openui.adapters.FieldAdapter;
import com.sap.mobile.platform.client.openui.models.FieldModel;
import com.sap.mobile.platform.core.dataapi.AgentryData;
import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.sap.mobile.platform.core.openui.ResultCallback;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetModelController;

public abstract class ExtensionWidget<MC extends WidgetModelController, ADAPTER extends FieldAdapter> extends Widget<MC>
		implements FieldModel, ResultCallback
{
	/**
	 * Set by the subclass in initExtensionWithModel; the forwarding methods below use it directly.
	 */
	ADAPTER _extensionObject;
	final String _extensionClassName;
	
	public ExtensionWidget(MC modelController)
	{
		super(modelController);
		
		// The name from the model controller is appended to a fixed extensions package prefix, so
		// a value Foo loads the class Foo in that package.
		_extensionClassName = "com.sap.mobile.platform.client.openui.extensions."+modelController.extensionClassName();
	}

	@Override
	public void initialize()
	{
		// If the adapter cannot be created, nothing below runs, including the base initialize.
		if (initExtensionWithModel())
		{
			// A caption shows only if the widget already had one and the adapter wants the
			// framework to draw it.
			_hasCaption = _extensionObject.isAgentryDisplayingLabel() && _hasCaption;
			_displayValidationFailure = _extensionObject.isAgentryDisplayingValidationFailure();
			
			_modelController.extensionAutosizeBehavior(_extensionObject.getAutosizeBehavior());
			
			super.initialize();
		}
	}

	public abstract boolean initExtensionWithModel();

	@Override
	protected View createContentView()
	{
		_detailScreen.getScreenSetActivity().registerWidgetListener(this);
    	return _extensionObject.getView();
	}

	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		_extensionObject.setEnabled(enabled);
	}

	@Override
	public void setVisible(boolean visible) 
	{
		super.setVisible(visible);
		_extensionObject.setVisible(visible);
	}

	@Override
	public void setLabel(String label)
	{
		// If the adapter lets the framework draw the label, the base widget updates it; otherwise
		// the adapter receives the text and shows it itself. setHyperlinkEnabled follows the same
		// rule, and updateValidationMessage does the same using
		// isAgentryDisplayingValidationFailure.
		if (_extensionObject.isAgentryDisplayingLabel())
		{
			super.setLabel(label);
		}
		else
		{
			_extensionObject.updateLabel(label);
		}
	}

	@Override
	public void setHyperlinkEnabled(boolean enabled) 
	{
		if (_extensionObject.isAgentryDisplayingLabel())
		{
			super.setHyperlinkEnabled(enabled);
		}
		else
		{
			_extensionObject.setHyperlinkEnabled(enabled);
		}
	}

	@Override
	public int getContentHeightForAutosizing(int width) 
	{
		return _extensionObject.getContentHeightForAutosizing(width);
	}

	@Override
	public void updateValidationMessage(boolean valid, String message)
	{
		if (_extensionObject.isAgentryDisplayingValidationFailure())
		{
			super.updateValidationMessage(valid, message);
		}
		else
		{
			_extensionObject.setValid(valid, message);
		}
	}

	@Override
	public String getExtensionString(String key) 
	{
		return _extensionObject.getExtensionString(key);
	}

	@Override
	public boolean isEnabled() 
	{
		return _enabled;
	}

	@Override
	public boolean isHidden() 
	{
		return !_visible;
	}

	@Override
	public String getLabel() 
	{
		return _modelController.getLabel();
	}

	@Override
	public boolean isHyperlinkEnabled() 
	{
		return _hyperlinkExecutable;
	}

	@Override
	public ActionResult executeHyperlinkAction() 
	{
		return _modelController.executeHyperlinkAction();
	}

	@Override
	public boolean isAutosizeSupported() 
	{
		return _modelController.canAutoSize();
	}

	@Override
	public void requestLayoutHeight(int height) 
	{
		_modelController.requestLayoutHeight(height);
	}

	@Override
	public void launchActivity(Intent intent, int requestCode) 
	{
		// Passing this widget as the callback is what brings the result into onActivityResult
		// below, which hands it to the adapter with the same request code.
		getScreenSetActivity().launchActivity(intent, requestCode, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		_extensionObject.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public ActionEnableType getAgentryActionEnableState(String actionName) 
	{
		return _modelController.extensionAgentryActionEnableState(actionName);
	}

	@Override
	public ActionResult executeAgentryAction(String actionName) 
	{
		return _modelController.executeExtensionAgentryAction(actionName);
	}

	@Override
	public String getAgentryString(String key) 
	{
		return _modelController.getAgentryString(key);
	}

	@Override
	public void onPause()
	{
		// Lifecycle events reach the base widget first and the adapter second; onResume and
		// onActivityEnding keep the same order.
		super.onPause();
		_extensionObject.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		_extensionObject.onResume();
	}

	@Override
	public void onActivityEnding() 
	{
		super.onActivityEnding();
		_extensionObject.onActivityEnding();
	}

	@Override
	public AgentryData getMainObject()
	{
		return _modelController.getMainObject();
	}
}
