package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.StringEditAdapter;
import com.sap.mobile.platform.client.openui.models.StringEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TextEditWidgetModelController;

/**
 * Edit counterpart of the string display widget. It adds length limits, password mode and input
 * handling, all delegated to the text edit controller.
 */
public class StringEditExtensionWidget extends ExtensionWidget<TextEditWidgetModelController,StringEditAdapter> implements StringEditModel {
    private static final String TAG = "AgentryAndroidClient.StringEditExtensionWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
    
    /**
     * Constructor. Initializes member variables
     */
    public StringEditExtensionWidget(TextEditWidgetModelController aTextEditWidgetModelController) {
        super(aTextEditWidgetModelController);
    }
    
    /**
     * Called to initialize the extension object with any related model
     */
    @Override
    public boolean initExtensionWithModel() {
        try {
            // Needs a loadable class with an accessible no-argument constructor. Each failure is
            // logged and reported as false, leaving the adapter uninitialized.
            Class<?> extensionClass = Class.forName(_extensionClassName);
            
            try {
                //Instantiate and use the StringEditAdapter
                _extensionObject = (StringEditAdapter) extensionClass.newInstance();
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
        
        // Runs only after instantiation succeeded, so the adapter can query lengths and flags
        // through this widget.
        _extensionObject.initialize(this, getContext());
        return true;
    }
    
    /**
     * Notify the extension object that our value changed
     */
    @Override
    public void update() {
        // Sends the controller's display text, matching getValue. Assumes initExtensionWithModel
        // returned true, since _extensionObject is not checked.
        _extensionObject.valueChanged(_modelController.getDisplayText());
    }
    
    /**
     * Get the value to be displayed
     * @return String value
     */
    @Override
    public String getValue() {
        return _modelController.getDisplayText();
    }
    
    /**
     * Get the minimum number of characters that must exist in a field for it to be valid.
     *
     * @return The minimum number of characters that must exist in a field for it to be valid.
     */
    @Override
    public int getMinimumLength() {
        // The minimum and maximum are only reported here. This widget does not check input against
        // them, and processInput leaves that to the controller.
        return _modelController.getMinLength();
    }
    
    /**
     * Get the maximum number of characters that are allowed in this field.
     *
     * @return The maximum number of characters that are allowed in this field.
     */
    @Override
    public int getMaximumLength() {
        return _modelController.getMaxLength();
    }

    /**
     * Process input data entered by the user.
     *
     * @param aUserInput Input data entered by the user.
     */
    @Override
    public ProcessInputReturn processInput(String aUserInput) {
        // The controller validates and stores the text, and its ProcessInputReturn is handed back
        // to the adapter as is.
        return _modelController.processInput(aUserInput);
    }
    
    /**
     * Determine if this widget is a password style widget.
     *
     * @return <code>true</code> if the input characters should not be shown in plain text.
     */
    @Override
    public boolean isPasswordInput() {
        // Read live from the controller each time, like the other flags.
        return _modelController.isPasswordInput();
    }

    /**
     * Is word wrapping allowed.
     *
     * @return  <code>true</code> if it is OK to wrap words in this label.
     */
    @Override
    public boolean isWordWrapAllowed() {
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
