package com.sap.mobile.platform.client.openui.models;

import java.util.GregorianCalendar;

/**
 * The model of a field component that displays a date and time value.
 */
public interface DateAndTimeDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the value of the field.
   *
   * @return The current date and time.
   */
  //#endif
  GregorianCalendar getValue();
}
