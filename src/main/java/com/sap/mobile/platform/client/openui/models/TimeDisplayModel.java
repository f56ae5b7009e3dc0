package com.sap.mobile.platform.client.openui.models;

import java.util.GregorianCalendar;

/**
 * The model of a field component that displays a time value.
 */
public interface TimeDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the value of the field.
   *
   * @return The current time.
   */
  //#endif
  GregorianCalendar getValue();
}
