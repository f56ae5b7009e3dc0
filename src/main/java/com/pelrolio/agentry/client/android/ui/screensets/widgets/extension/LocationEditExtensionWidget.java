package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.LocationEditAdapter;
import com.sap.mobile.platform.client.openui.models.LocationEditModel;
import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.LocationEditWidgetModelController;

/**
 * Like the location display widget, but the adapter can also pass a user's choice back through
 * processInput.
 */
public class LocationEditExtensionWidget extends ExtensionWidget<LocationEditWidgetModelController, LocationEditAdapter> implements LocationEditModel {
    private static final String TAG = "AgentryAndroidClient.LocationEditExtensionWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
    
    /**
     * Constructor. Initializes member variables
     */
    public LocationEditExtensionWidget(LocationEditWidgetModelController aLocationEditWidgetModelController) {
        super(aLocationEditWidgetModelController);
    }
    
    /**
     * Called to initialize the extension object with any related model
     */
    @Override
    public boolean initExtensionWithModel() {
        try {
            // Needs a loadable class with an accessible no-argument constructor. Each failure is
            // logged and reported as false, and initialize is then never called.
            Class<?> extensionClass = Class.forName(_extensionClassName);
            
            try {
                //Instantiate and use the LocationEditAdapter
                _extensionObject = (LocationEditAdapter) extensionClass.newInstance();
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
        
        // Runs only after instantiation succeeded; the adapter receives this widget as its model.
        _extensionObject.initialize(this, getContext());
        return true;
    }
    
    /**
     * Notify the extension object that our value changed
     */
    @Override
    public void update() {
        // This controller exposes the location through value(), not getValue(). Assumes a
        // successful initExtensionWithModel.
        _extensionObject.valueChanged(_modelController.value());
    }
    
    /**
     * Get the value to be displayed
     * @return AgentryLocation value
     */
    @Override
    public AgentryLocation getValue() {
        return _modelController.value();
    }

    /**
     * Process input for this widget
     * @param aUserSelectedValue The location selected by the user.
     * @return ProcessInputReturn
     */
    @Override
    public ProcessInputReturn processInput(AgentryLocation aUserSelectedValue) {
        // The controller decides whether to accept the location, and its result goes back to the
        // adapter unchanged.
        return _modelController.processInput(aUserSelectedValue);
    }
}
