package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.StringDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.StringDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetModelController;

/**
 * Needs only the base WidgetModelController, because it reads just the display text and the
 * word-wrap and carriage-return flags.
 */
public class StringDisplayExtensionWidget extends ExtensionWidget<WidgetModelController, StringDisplayAdapter> implements StringDisplayModel {
    private static final String TAG = "AgentryAndroidClient.StringDisplayExtensionWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

    /**
     * Constructor.  Initializes member variables.
     *
     * @param aWidgetController The widget controller this widget belongs to.
     */
    public StringDisplayExtensionWidget(WidgetModelController aWidgetController) {
        super(aWidgetController);
    }
    
    /**
     * Initializes the extension object with any related model
     */
    @Override
    public boolean initExtensionWithModel() {
        try {
            // Needs a loadable class with an accessible no-argument constructor. Any failure is
            // logged and returns false before initialize runs.
            Class<?> extensionClass = Class.forName(_extensionClassName);
            
            try {
                //Instantiate and use the StringDisplayAdapter
                _extensionObject = (StringDisplayAdapter) extensionClass.newInstance();
            } catch (InstantiationException e) {
                LOGGER.e(TAG, "Instance cannot be created", e);
                return false;
            } catch (IllegalAccessException e) {
                LOGGER.e(TAG, "Default constructor is not visible", e);
                return false;
            }
        } catch (ClassNotFoundException e) {
            LOGGER.e(TAG, "Extension class cannot be found", e);
            return false;
        }
        
        // Reached only after the instance exists; the adapter reads the text and flags back
        // through this widget.
        _extensionObject.initialize(this, getContext());
        return true;
    }
    
    /**
     * Notify the extension object that our value changed
     */
    @Override
    public void update() {
        // Pushes the display text, the same string getValue returns, so both stay in step.
        // Requires a prior successful initExtensionWithModel.
        _extensionObject.valueChanged(_modelController.getDisplayText());

    }

    /**
     * Get the text to show in the display widget.
     * @return The text to show in the display widget.
     */
    @Override
    public String getValue() {
        return _modelController.getDisplayText();
    }
    
    /**
     * Is word wrapping allowed.
     *
     * @return  <code>true</code> if it is OK to wrap words in this label.
     */
    @Override
    public boolean isWordWrapAllowed() {
        // Read from the controller on every call rather than cached here, so the adapter always
        // sees the current setting.
        return _modelController.useWordWrap();
    }
    
    /**
     * Is carriage return allowed.
     *
     * @return  <code>true</code> if it is OK to allow carriage returns.
     */
    @Override
    public boolean isCarriageReturnAllowed() {
        return _modelController.allowCarriageReturn();
    }
}
