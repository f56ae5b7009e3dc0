package com.sap.mobile.platform.core.openui;

/**
 * Describes whether an Agentry action may currently be executed, and how it should be shown.
 */
public enum ActionEnableType
{
  /**
   * The action can be executed.
   */
  Enabled,

  /**
   * The action is supported but cannot be executed at present.
   */
  Disabled,

  /**
   * The action is not supported, so nothing should be shown for it.
   */
  Invisible,

  /**
   * There is no action to perform, for example because the underlying native object is no longer
   * valid.
   */
  ActionNoOperation
}
