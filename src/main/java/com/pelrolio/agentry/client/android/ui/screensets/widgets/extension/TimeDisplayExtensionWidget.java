/*
 * Ties a time display widget to an adapter whose class is named at run time, handing it times as
 * GregorianCalendar values from the controller. initExtensionWithModel builds the adapter by
 * reflection and, once it exists, registers this object as its model with the context. update then
 * pushes the controller's time to the adapter, and getValue returns the same time when the adapter
 * asks. update depends on a prior successful initExtensionWithModel.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.TimeDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.TimeDisplayModel;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TimeDisplayWidgetModelController;

import java.util.GregorianCalendar;

public class TimeDisplayExtensionWidget extends ExtensionWidget<TimeDisplayWidgetModelController, TimeDisplayAdapter> implements TimeDisplayModel {
    private static final String TAG = "AgentryAndroidClient.TimeDisplayExtensionWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
    
    /**
     * Constructor. Initializes member variables
     */
    public TimeDisplayExtensionWidget(TimeDisplayWidgetModelController aTimeDisplayWidgetModelController) {
        super(aTimeDisplayWidgetModelController);
    }
    
    /**
     * Called to initialize the extension object with any related model
     */
    @Override
    public boolean initExtensionWithModel() {
        try {
            // If _extensionClassName names no loadable class, the outer catch logs it and returns
            // false.
            Class<?> extensionClass = Class.forName(_extensionClassName);
            
            try {
                //Instantiate and use the TimeDisplayAdapter
                _extensionObject = (TimeDisplayAdapter) extensionClass.newInstance();
            } catch (InstantiationException e) {
                LOGGER.e(TAG, "Instance cannot be created", e);
                return false;
            } catch (IllegalAccessException e) {
                // Thrown when the no-argument constructor exists but is not accessible from here.
                LOGGER.e(TAG, "Default constructor is not visible", e);
                return false;
            }
        } catch (ClassNotFoundException e) {
            LOGGER.e(TAG, "Extension class cannot be found", e);
            return false;
        }
        
        // Runs only after creation succeeded, since every catch returns first.
        _extensionObject.initialize(this, getContext());
        return true;
    }
    
    /**
     * Notify the extension object that our value changed
     */
    @Override
    public void update() {
        // Reads getTime just as getValue does, so both paths give the adapter one value.
        _extensionObject.valueChanged(_modelController.getTime());
    }
    
    /**
     * Get the value to be displayed
     * @return Calendar value
     */
    @Override
    public GregorianCalendar getValue() {
        return _modelController.getTime();
    }
}
