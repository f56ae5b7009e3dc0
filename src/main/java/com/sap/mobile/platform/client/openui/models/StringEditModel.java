package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a field component that edits a string.
 */
public interface StringEditModel extends StringDisplayModel
{
  //#ifdef INTERNAL
  /**
   * Returns the minimum number of characters the field must hold to be valid.
   *
   * @return The minimum length.
   */
  //#endif
  int getMinimumLength();

  //#ifdef INTERNAL
  /**
   * Returns the maximum number of characters allowed in the field.
   *
   * @return The maximum length.
   */
  //#endif
  int getMaximumLength();

  //#ifdef INTERNAL
  /**
   * Processes a new value entered by the user.
   *
   * @param newValue
   * The text entered by the user.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processInput(String newValue);

  //#ifdef INTERNAL
  /**
   * Determines whether the field is a password field.
   *
   * @return True if the input characters should not be shown in plain text.
   */
  //#endif
  boolean isPasswordInput();
}
