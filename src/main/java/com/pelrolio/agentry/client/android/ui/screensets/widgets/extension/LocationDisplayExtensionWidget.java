/*
 * Connects a location display widget to an adapter class whose name is only known at run time.
 * initExtensionWithModel loads and creates that adapter by reflection, then gives it this object
 * as its model along with the context. After that, update pushes the controller's current location
 * to the adapter, and getValue lets the adapter read the same location. update needs the adapter
 * made by a successful initExtensionWithModel.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.LocationDisplayAdapter;
import com.sap.mobile.platform.client.openui.models.LocationDisplayModel;
import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.LocationDisplayWidgetModelController;

public class LocationDisplayExtensionWidget extends ExtensionWidget<LocationDisplayWidgetModelController, LocationDisplayAdapter> implements LocationDisplayModel {
    private static final String TAG = "AgentryAndroidClient.LocationDisplayExtensionWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
    
    /**
     * Constructor. Initializes member variables
     */
    public LocationDisplayExtensionWidget(LocationDisplayWidgetModelController aLocationDisplayWidgetModelController) {
        super(aLocationDisplayWidgetModelController);
    }
    
    /**
     * Called to initialize the extension object with any related model
     */
    @Override
    public boolean initExtensionWithModel() {
        try {
            // An unknown class name raises ClassNotFoundException, which the outer handler logs
            // before returning false.
            Class<?> extensionClass = Class.forName(_extensionClassName);
            
            try {
                //Instantiate and use the LocationDisplayAdapter
                _extensionObject = (LocationDisplayAdapter) extensionClass.newInstance();
            } catch (InstantiationException e) {
                // newInstance fails this way for an abstract class, an interface, or a class with
                // no no-argument constructor; false tells the caller no adapter exists.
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
        
        // Every failure above returns early, so this runs only with a live adapter, which then
        // reads its value back through getValue.
        _extensionObject.initialize(this, getContext());
        return true;
    }
    
    /**
     * Notify the extension object that our value changed
     */
    @Override
    public void update() {
        // Sends the same controller value that getValue returns, so pushed and pulled locations
        // match.
        _extensionObject.valueChanged(_modelController.getValue());
    }
    
    /**
     * Get the value to be displayed
     * @return AgentryLocation value
     */
    @Override
    public AgentryLocation getValue() {
        return _modelController.getValue();
    }
}
