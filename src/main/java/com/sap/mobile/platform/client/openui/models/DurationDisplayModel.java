package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.DurationDisplayFormat;

/**
 * The model of a field component that displays a duration. In the DecHour format the value
 * is used as fractional hours, otherwise as an integer.
 */
public interface DurationDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the format in which the duration is shown.
   *
   * @return The duration display format.
   */
  //#endif
  DurationDisplayFormat getDurationDisplayFormat();

  //#ifdef INTERNAL
  /**
   * Returns the value of the field as an integer.
   *
   * @return The current duration.
   */
  //#endif
  int getValue();

  //#ifdef INTERNAL
  /**
   * Returns the value of the field as fractional hours.
   *
   * @return The current duration in hours.
   */
  //#endif
  double getFractionalHourValue();
}
