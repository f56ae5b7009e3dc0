package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ButtonType;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * The model of a button field component.
 */
public interface ButtonDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the style of the button.
   *
   * @return The button type.
   */
  //#endif
  ButtonType getButtonType();

  //#ifdef INTERNAL
  /**
   * Returns the text shown in the body of the button.
   *
   * @return The button text, if any.
   */
  //#endif
  String getButtonText();

  //#ifdef INTERNAL
  /**
   * Returns the image shown on the button.
   *
   * @return The button image, or null if there is none.
   */
  //#endif
  AgentryImage getButtonImage();

  //#ifdef INTERNAL
  /**
   * Determines whether the button is selected.
   *
   * @return True if the button is selected, false otherwise.
   */
  //#endif
  boolean isButtonSelected();

  //#ifdef INTERNAL
  /**
   * Processes a press of the button.
   *
   * @return The result of processing the input.
   */
  //#endif
  ProcessInputReturn processInput();

  //#ifdef INTERNAL
  /**
   * Determines whether the button has an action.
   *
   * @return True if pressing the button executes an action.
   */
  //#endif
  boolean hasAction();
}
