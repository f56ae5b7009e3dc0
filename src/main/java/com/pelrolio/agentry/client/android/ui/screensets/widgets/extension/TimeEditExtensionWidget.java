package com.pelrolio.agentry.client.android.ui.screensets.widgets.extension;

import com.sap.mobile.platform.client.openui.adapters.TimeEditAdapter;
import com.sap.mobile.platform.client.openui.models.TimeEditModel;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TimeEditWidgetModelController;

import java.util.GregorianCalendar;

/**
 * Like the time display widget, but user-entered times are passed back to the controller through
 * processInput.
 */
public class TimeEditExtensionWidget extends ExtensionWidget<TimeEditWidgetModelController, TimeEditAdapter> implements TimeEditModel {
    private static final String TAG = "AgentryAndroidClient.TimeEditExtensionWidget";
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
    
    /**
     * Constructor. Initializes member variables
     */
    public TimeEditExtensionWidget(TimeEditWidgetModelController aTimeEditWidgetModelController) {
        super(aTimeEditWidgetModelController);
    }
    
    /**
     * Called to initialize the extension object with any related model
     */
    @Override
    public boolean initExtensionWithModel() {
        try {
            // Needs a loadable class with an accessible no-argument constructor. Each failure is
            // logged and returns false before initialize.
            Class<?> extensionClass = Class.forName(_extensionClassName);
            
            try {
                //Instantiate and use the TimeEditAdapter
                _extensionObject = (TimeEditAdapter) extensionClass.newInstance();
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
        
        // Runs only after instantiation succeeded; the adapter gets this widget as its model.
        _extensionObject.initialize(this, getContext());
        return true;
    }
    
    /**
     * Notify the extension object that our value changed
     */
    @Override
    public void update() {
        // Sends the controller's time, matching getValue. Requires initExtensionWithModel to have
        // returned true.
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

    /**
     * Process input for this widget
     * @param aUserInput The time entered by the user.
     * @return ProcessInputReturn
     */
    @Override
    public ProcessInputReturn processInput(GregorianCalendar aUserInput) {
        // The controller decides whether to accept the entered time, and its result is returned to
        // the adapter unchanged.
        return _modelController.processInput(aUserInput);
    }
}
