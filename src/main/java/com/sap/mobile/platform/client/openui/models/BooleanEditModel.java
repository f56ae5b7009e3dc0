package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a field component that edits a boolean value.
 */
public interface BooleanEditModel extends BooleanDisplayModel
{
  //#ifdef INTERNAL
  /**
   * Processes a new value entered by the user.
   *
   * @param newValue
   * The value entered by the user.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processInput(boolean newValue);
}
