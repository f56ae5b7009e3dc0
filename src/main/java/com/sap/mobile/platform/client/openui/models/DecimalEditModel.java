package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a field component that edits a decimal value.
 */
public interface DecimalEditModel extends DecimalDisplayModel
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
  ProcessInputReturn processInput(double newValue);

  //#ifdef INTERNAL
  /**
   * Returns the smallest value allowed in the field.
   *
   * @return The minimum value.
   */
  //#endif
  double getMinimumValue();

  //#ifdef INTERNAL
  /**
   * Returns the largest value allowed in the field.
   *
   * @return The maximum value.
   */
  //#endif
  double getMaximumValue();
}
