package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import java.util.GregorianCalendar;

/**
 * The model of a field component that edits a time value.
 */
public interface TimeEditModel extends TimeDisplayModel
{
  //#ifdef INTERNAL
  /**
   * Processes a new value entered by the user.
   *
   * @param newValue
   * The time entered by the user.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processInput(GregorianCalendar newValue);
}
