package com.sap.mobile.platform.client.openui.models;

/**
 * The model of a field component that displays an integer value.
 */
public interface IntegerDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the value of the field.
   *
   * @return The current integer value.
   */
  //#endif
  int getValue();
}
