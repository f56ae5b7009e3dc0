package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a field component that edits an integer value.
 */
public interface IntegerEditModel extends IntegerDisplayModel
{
  //#ifdef INTERNAL
  /**
   * Returns the smallest value allowed in the field.
   *
   * @return The minimum value.
   */
  //#endif
  int getMinimumValue();

  //#ifdef INTERNAL
  /**
   * Returns the largest value allowed in the field.
   *
   * @return The maximum value.
   */
  //#endif
  int getMaximumValue();

  //#ifdef INTERNAL
  /**
   * Processes a new value entered by the user.
   *
   * @param integerInput
   * The value entered by the user.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processIntegerInput(int integerInput);
}
