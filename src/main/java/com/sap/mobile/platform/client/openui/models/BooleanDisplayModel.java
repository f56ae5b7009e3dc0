package com.sap.mobile.platform.client.openui.models;

/**
 * The model of a field component that displays a boolean value.
 */
public interface BooleanDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the value of the field.
   *
   * @return The current boolean value.
   */
  //#endif
  boolean getValue();
}
