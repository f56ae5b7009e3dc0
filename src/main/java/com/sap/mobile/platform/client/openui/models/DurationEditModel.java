package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a field component that edits a duration.
 */
public interface DurationEditModel extends DurationDisplayModel
{
  //#ifdef INTERNAL
  /**
   * Processes a new integer value entered by the user.
   *
   * @param newValue
   * The duration entered by the user.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processInput(int newValue);

  //#ifdef INTERNAL
  /**
   * Processes a new value in fractional hours entered by the user.
   *
   * @param newValue
   * The duration entered by the user, in hours.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processDecimalInput(double newValue);

  //#ifdef INTERNAL
  /**
   * Returns the smallest integer value allowed in the field.
   *
   * @return The minimum value.
   */
  //#endif
  int getMinimumValue();

  //#ifdef INTERNAL
  /**
   * Returns the largest integer value allowed in the field.
   *
   * @return The maximum value.
   */
  //#endif
  int getMaximumValue();

  //#ifdef INTERNAL
  /**
   * Returns the smallest value allowed in the field, in fractional hours.
   *
   * @return The minimum value in hours.
   */
  //#endif
  double getMinimumFractionalHour();

  //#ifdef INTERNAL
  /**
   * Returns the largest value allowed in the field, in fractional hours.
   *
   * @return The maximum value in hours.
   */
  //#endif
  double getMaximumFractionalHour();
}
