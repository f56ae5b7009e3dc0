package com.sap.mobile.platform.core.openui;

/**
 * The outcome of executing an Agentry action.
 */
public enum ActionResult
{
  /**
   * The action could not be executed, for example because the underlying native object is no
   * longer valid.
   */
  Action_Error
}
