package com.sap.mobile.platform.core.openui;

/**
 * How a field component takes part in autosizing its height to its content.
 */
public enum AutosizeBehavior
{
  /**
   * The field does not autosize. This is the default for field adapters.
   */
  Autosize_None
}
