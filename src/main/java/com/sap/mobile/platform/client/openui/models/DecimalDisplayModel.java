package com.sap.mobile.platform.client.openui.models;

/**
 * The model of a field component that displays a decimal value.
 */
public interface DecimalDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the value of the field.
   *
   * @return The current decimal value.
   */
  //#endif
  double getValue();
}
