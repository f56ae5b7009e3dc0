package com.sap.mobile.platform.core.openui;

/**
 * The style in which a button field component is displayed.
 */
public enum ButtonType
{
  /**
   * The button is shown as a checkbox. This is also the type reported when the button's native
   * object is no longer valid.
   */
  ButtonStyleCheckbox
}
