package com.sap.mobile.platform.client.openui.models;

import android.content.Intent;

import com.sap.mobile.platform.core.dataapi.AgentryData;
import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;

/**
 * Represents the functionality a Field Component can get from its model. This
 * interface is generally implemented by a class created for a specific field
 * component.
 */
//#ifdef INTERNAL
/**
 * This interface contains operations the third parties can occasionally use
 * when creating specific Field Components.
 */
//#endif
public interface FieldModel
{
  //#ifdef INTERNAL
  /**
   * Executes the given Agentry action.
   * 
   * @param actionName
   * The name of the action to execute.
   * 
   * @return The ActionResult specified when the given action was initialized.
   * This instance should be disposed of by the caller when it is done with it.
   */
  //#endif
  ActionResult executeAgentryAction(String actionName);

  //#ifdef INTERNAL
  /**
   * Execute the action / script associated with the hyperlink.
   * 
   * Some Field components do not have an action associated with them, and
   * will return a NULL ScriptResult from the associated hyperlink definition
   * section.  In this case the hyperlink is not enabled, hence noop.
   *
   * @return The ActionResult of the hyperlink action, a value of Null
   * indicates the hyperlink is disabled.
   */
  //#endif
  ActionResult executeHyperlinkAction();

  //#ifdef INTERNAL
  /**
   * Return the current enable state for the given action.
   * 
   * @param actionName
   * The name of the action whose enable state is requested.
   * 
   * @return AutoEnable for normal action.
   * RequiresAltKey for which use requires the use of the alt key.
   * Disable for cancelled action.
   * RequiresInputDisabled for which the execution context menu shall be disabled.
   */
  //#endif
  ActionEnableType getAgentryActionEnableState(String actionName);

  //#ifdef INTERNAL
  /**
   * Returns the value of the given property as a string.
   * 
   * @param propertyName
   * The name of the property to return.
   * 
   * @return The value of the property. If the property does not exist, this can
   * be either empty or null.
   */
  //#endif
  String getAgentryString(String propertyName);

  //#ifdef INTERNAL
  /**
   * Returns the interface to the container in which the field component resides.
   * 
   * @return Interface to the container
   */
  //#endif
  AgentryData getMainObject();

  //#ifdef INTERNAL
  /**
   * Gets the hyperlink's label for the field component.
   * 
   * @return The hyperlink label for using with the hyperlink button.
   */
  //#endif
  String getLabel();

  //#ifdef INTERNAL
  /**
   * Determines whether the label field is hidden.
   * 
   * @return True if the label is hidden, false if not. If the field does not have
   * a corresponding field label component, this will return true.
   */
  //#endif
  boolean isHidden();

  //#ifdef INTERNAL
  /**
   * Determines whether the Field is enabled.
   * 
   * @return True if the field is enabled, false otherwise
   */
  //#endif
  boolean isEnabled();

  //#ifdef INTERNAL
  /**
   * This function runs the provided intent and waits for a return
   * code from the started Activity.
   * 
   * @param intent
   * The intent was created by the OpenUI framework client for use in launching an external application.
   * 
   * @param requestCode
   * An Integer, chosen by the sender, to identify an intent.
   * The startActivityForResult function of the android.app.Activity class
   * returns this value. Accordingly, the requestCode param is passed to the
   * onActivityResult function of the android.app.Activity class. In
   * onActivityResult, the OpenUI framework highlights a field, which caused
   * the clients to launch an external application, based on the requestCode
   * parameter. This identifies the caller and sets focus on the
   * appropriate field.
   */
  //#endif
  void launchActivity(Intent intent, int requestCode);

  //#ifdef INTERNAL
  /**
   * Returns the flag specifying if clients of the framework should fill the screen when
   * displaying or render the field in the desired size.
   * True - Stretch to Fill. 
   * False - Keep initial height ratio.  The component will stretch the height parameter of the layout if necessary.
   */
  //#endif
  boolean isAutosizeSupported();

  //#ifdef INTERNAL
  /**
   * Updates the desired height of the field. This is used when the component is not desired to be stretched.
   * 
   * @param desiredHeight
   * The desired height for the Field.
   */
  //#endif
  void requestLayoutHeight(int desiredHeight);

  //#ifdef INTERNAL
  /**
   * Will return TRUE if hyperlink button should be enabled.  This is because the field has a value,
   * it's enabled and the inactive action is initialized.
   * 
   * @return True if the hyperlink button should be enabled, false otherwise
   */
  //#endif
  boolean isHyperlinkEnabled();
}
