package com.pelrolio.agentry.core.mvc.screensets;

import com.sap.mobile.platform.core.openui.AgentryImage;

/**
 * Button view that caches menu placement, popup flag, type and enabled state read from the model
 * controller. Caption and image are fetched live on every call.
 */
public class AgentryButton
{
  /**
   * The modelController for the UI.
   */
  protected final AgentryButtonModelController _modelController;

  /**
   * Whether the button is on the button menu or not.
   */
  private boolean _onButtonMenu;

  /**
   * Whether the button is enabled or not.
   */
  private boolean _enabled;

  /**
   * Whether the button is a popup menu or not
   */
  private boolean _isPopupMenu;

  private AgentryButtonType _buttonType;

  /**
   * Provide a modelController for this UI.
   */
  public AgentryButton(AgentryButtonModelController controller)
  {
    _modelController = controller;

    // Runs during construction, so the controller must already answer every query. An override of
    // setupButton would run before subclass fields are initialized.
    setupButton();
  }

  public void executeButtonAction()
  {
    _modelController.executeButtonAction();
  }

  /**
   * The getters return cached values, so call this again after model state changes.
   */
  public void setupButton()
  {
    setOnButtonMenu(_modelController.isOnButtonMenu());
    setPopupMenu(_modelController.isPopupMenu());
    setButtonType(_modelController.getButtonType());
    setEnabled(_modelController.enabled());
  }

  /**
   * Get the caption for the view object.
   */
  public String getCaption()
  {
    return _modelController.getCaption();
  }

  /**
   * Whether the view object appears on the button menu.
   */
  public boolean isOnButtonMenu()
  {
    return _onButtonMenu;
  }

  /**
   * Whether the button is enabled.
   */
  public boolean enabled()
  {
    return _enabled;
  }

  public void setOnButtonMenu(boolean onButtonMenu)
  {
    _onButtonMenu = onButtonMenu;
  }

  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
  }

  /**
   * Whether the button is a popup menu or not.
   */
  public boolean isPopupMenu()
  {
    return _isPopupMenu;
  }

  public void setPopupMenu(boolean isPopupMenu)
  {
    _isPopupMenu = isPopupMenu;
  }

  public AgentryButtonType getButtonType()
  {
    return _buttonType;
  }

  public void setButtonType(AgentryButtonType buttonType)
  {
    _buttonType = buttonType;
  }
  
  public AgentryImage getButtonImage()
  {
    return _modelController.getButtonImage();
  }
}
