package com.sap.mobile.platform.client.openui.models;

/**
 * The model of a field component that displays a string.
 */
public interface StringDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the text to show in the field.
   *
   * @return The text.
   */
  //#endif
  String getValue();

  //#ifdef INTERNAL
  /**
   * Determines whether word wrapping is allowed.
   *
   * @return True if it is OK to wrap words in the field.
   */
  //#endif
  boolean isWordWrapAllowed();

  //#ifdef INTERNAL
  /**
   * Determines whether carriage returns are allowed.
   *
   * @return True if it is OK to allow carriage returns.
   */
  //#endif
  boolean isCarriageReturnAllowed();
}
