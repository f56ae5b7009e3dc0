package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.AgentryLocation;

/**
 * The model of a field component that displays a location.
 */
public interface LocationDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the value of the field.
   *
   * @return The current location.
   */
  //#endif
  AgentryLocation getValue();
}
