package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a field component that edits external data held in a file.
 */
public interface ExternalDataEditModel extends ExternalDataDisplayModel
{
  //#ifdef INTERNAL
  /**
   * Processes a new value entered by the user.
   *
   * @param input
   * The value entered by the user.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processInput(String input);
}
