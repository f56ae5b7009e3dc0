package com.sap.mobile.platform.client.openui.models;

import java.util.GregorianCalendar;

/**
 * The model of a field component that displays a date value.
 */
public interface DateDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the value of the field.
   *
   * @return The current date.
   */
  //#endif
  GregorianCalendar getValue();
}
