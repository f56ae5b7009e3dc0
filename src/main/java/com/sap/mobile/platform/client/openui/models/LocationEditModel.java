package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a field component that edits a location.
 */
public interface LocationEditModel extends LocationDisplayModel
{
  //#ifdef INTERNAL
  /**
   * Processes a new value entered by the user.
   *
   * @param newValue
   * The location entered by the user.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processInput(AgentryLocation newValue);
}
