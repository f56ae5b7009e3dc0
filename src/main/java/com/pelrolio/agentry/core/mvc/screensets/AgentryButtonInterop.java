/*
 * Bridges one button between native code and the UI. The UI reads the caption, menu placement,
 * enabled state, popup flag, type and image through it as the button's model controller, and it
 * passes enabled and image updates on to the button view as that view. Each model query brackets a
 * native call with begin and end calls and returns a fixed fallback once the native object is
 * invalid. View calls go to the button view that the detail screen created for it.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.internal.AgentryManagedObject;

/**
 * An AgentryButton implemented with a native backing.
 */
public class AgentryButtonInterop extends AgentryManagedObject implements AgentryButtonModelController, AgentryButtonView 
{
  private boolean _enabled;
  
  
  /**
   * The actual button to interop.
   */
  private AgentryButtonView _button;

  /**
   * Constructor.
   *
   * @param interop
   *          Required - The detail screen that creates the view for the button.
   */
  public AgentryButtonInterop(DetailScreenBaseInterop interop)
  {
    // The screen's view builds the button view and receives this object as its model controller,
    // so the view can query back through it; setEnabled and updateImage forward to the view
    // returned here.
    _button = interop.createButton(this);
  }

  /**
   * @return the caption of the button.
   */
  @Override
  public String getCaption()
  {
    try
    {
      // The finally block ends every call begun here, whether the method leaves by the early
      // return, by the native result or by an exception from native code.
      beginNativeMethodCall();

      if (!isNativeObjectValid())
      {
        // A native object that is no longer valid yields an empty caption, not a failure.
        return "";
      }

      return getCaption(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  @Override
  public void setEnabled(boolean enabled)
  {
    // This is a view-side update passed straight to the button view; enabled() below reads the
    // state from the native object instead.
    _button.setEnabled(enabled);
  }
 
  @Override
  public void updateImage()
  {
    _button.updateImage();
  }

  /**
   * @return whether the button should appear on the button menu.
   */
  @Override
  public boolean isOnButtonMenu()
  {
    try
    {
      beginNativeMethodCall();

      if (!isNativeObjectValid())
      {
        return false;
      }

      return isOnButtonMenu(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  @Override
  public boolean enabled()
  {
    try
    {
      beginNativeMethodCall();

      if (!isNativeObjectValid())
      {
        return false;
      }

      return enabled(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  @Override
  public boolean isPopupMenu()
  {
    try
    {
      beginNativeMethodCall();

      if (!isNativeObjectValid())
      {
        return false;
      }

      return isPopupMenu(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  @Override
  public AgentryButtonType getButtonType()
  {
    try
    {
      beginNativeMethodCall();

      if (!isNativeObjectValid())
      {
        // When the native object is gone, the button is reported as an ordinary action button.
        return AgentryButtonType.Action_Button;
      }

      return getButtonType(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  /**
   * Execute the action for a button that is pressed.
   */
  @Override
  public void executeButtonAction()
  {
    try
    {
      beginNativeMethodCall();

      if (!isNativeObjectValid())
      {
        // Pressing a button whose native object is invalid does nothing.
        return;
      }

      executeButtonAction(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  private native String getCaption(long nativeObject);

  private native boolean isOnButtonMenu(long nativeObject);

  private native boolean enabled(long nativeObject);

  private native boolean isPopupMenu(long nativeObject);

  private native AgentryButtonType getButtonType(long nativeObject);

  private native void executeButtonAction(long nativeObject);

  @Override
  public AgentryImage getButtonImage()
  {
    try
    {
      beginNativeMethodCall();

      if (!isNativeObjectValid())
      {
        // Callers must handle a null image when the native object is invalid.
        return null;
      }

      return getButtonImage(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  private native AgentryImage getButtonImage(long nativeObject);
}
