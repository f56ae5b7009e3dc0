/*
 * Base bridge for detail screens, where one object plays both sides. As model controller it
 * answers the UI's questions by calling into the native screen, and as view it forwards native
 * requests to the UI screen held in _screen. Subclass constructors assign _screen, usually by
 * asking ClientUIManagerInterop to build the UI with this object as its model controller, and the
 * view-forwarding methods depend on that assignment. Each native query is wrapped in begin and end
 * calls and falls back to an empty, false, zero or null result when the native object is invalid,
 * so a released screen reads as blank, disabled and not navigable.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetView;
import com.pelrolio.agentry.internal.AgentryManagedObject;

/**
 * Implementing both interfaces lets getModelController return this object while getUI returns the
 * UI screen, so each side reaches the other through one instance.
 */
public class DetailScreenBaseInterop extends AgentryManagedObject implements DetailScreenView, DetailScreenModelController
{
  /**
   * Subclass constructors assign this field. addWidget, createButton, setFocusOnWidget,
   * screenElementCreationComplete and getMinimumLayoutRowHeight dereference it without a null
   * check, so it must be set before any of them runs.
   */
  protected DetailScreenView _screen;
  
  /**
   * Get the UI for this modelController. (DetailScreenModelController)
   * @see com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController#getUI()
   */
  @Override
  public DetailScreenView getUI()
  {
    // This is null until a subclass constructor assigns the UI screen.
    return _screen;
  }

  /**
   * @return the caption of the panel.
   */
  @Override
  public String getCaption()
  {
    try
    {
      // The same pattern repeats below: begin first, so the validity check and the native call sit
      // inside one bracketed section, and the finally block ends that section on every return
      // path.
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        // An invalid native object gives an empty caption.
        return "";
      }
      
      return getCaption(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  /**
   * @return the image of the panel.
   */
  @Override
  public AgentryImage getImage()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        // A null result means no image once the native object is gone, so callers must accept
        // null.
        return null;
      }
      
      return getImage(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  /**
   * @return the background image of the panel.
   */
  @Override
  public AgentryImage getBackgroundImage()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return null;
      }
      
      return getBackgroundImage(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  /**
   * Whether the background image is obscured by controls on the screen
   */
  @Override
  public boolean backgroundImageObscuredByControls()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return false;
      }
      
      return backgroundImageObscuredByControls(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  /**
   * Whether the panel is enabled for use.
   */
  @Override
  public boolean isEnabled()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        // A released screen reports itself disabled.
        return false;
      }
      
      return isEnabled(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  @Override
  public void addWidget(WidgetView widget)
  {
    // View calls go straight to the UI screen without begin and end calls, since they touch no
    // native object.
    _screen.addWidget(widget);
  }

  @Override
  public AgentryButtonView createButton(AgentryButtonModelController modelController)
  {
    // The UI screen creates buttons; AgentryButtonInterop calls this from its constructor to
    // obtain its button view.
    return _screen.createButton(modelController);
  }
  /**
   * Set the widget that should have focus.
   */
  @Override
  public void setFocusOnWidget(int index, WidgetFocusReason reason)
  {
    // The index and reason are passed through unchanged.
    _screen.setFocusOnWidget(index,reason);
  }

  /**
   * Get the id for this panel.
   */
  @Override
  public int getID()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        // Zero is the id reported for an invalid native object.
        return 0;
      }
      
      return getID(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  /**
   * Validate and set the values for any widgets on this panel.
   */
  @Override
  public boolean validateAndSetFields()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        // An invalid native object makes validation report failure.
        return false;
      }
      
      return validateAndSetFields(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  @Override
  public void screenElementCreationComplete()
  {
    _screen.screenElementCreationComplete();
  }

  /**
   * Layout change.
   */
  @Override
  public void onVisibleLayoutSizeChanged(int widthDiff, int heightDiff)
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return;
      }
      
      // The native reference comes first, followed by the two size differences exactly as
      // received.
      onVisibleLayoutSizeChanged(getNativeObjectReference(),widthDiff, heightDiff);
    }
    finally
    {
      endNativeMethodCall();
    }
    
  }

  /**
   * Allow Next/Prev processing of record?
   */
  @Override
  public boolean allowRecordNavigation()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        // Navigation is refused when the native object is invalid, and the enabled checks and move
        // methods below also answer false in that case.
        return false;
      }
      
      return allowRecordNavigation(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  /**
   * Allow user to navigate forward to next record?
   */
  @Override
  public boolean recordNavigationNextEnabled()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return false;
      }
      
      return recordNavigationNextEnabled(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  /**
   * Allow user to navigate back to previous record?
   */
  @Override
  public boolean recordNavigationPreviousEnabled()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return false;
      }
      
      return recordNavigationPreviousEnabled(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  /**
   * Navigate forward if possible
   */
  @Override
  public boolean recordNavigationNext()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return false;
      }
      
      // The native result of the move is returned, and false also covers an invalid native object.
      return recordNavigationNext(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }
  
  /**
   * Navigate backward if possible
   */
  @Override
  public boolean recordNavigationPrevious()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return false;
      }
      
      return recordNavigationPrevious(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  /**
   *  Minimum height the widget should ever be.
   */
  @Override
  public int getMinimumLayoutRowHeight()
  {
    // The minimum row height comes from the UI screen, not from native code.
    return _screen.getMinimumLayoutRowHeight();
  }

  /**
   * Get the name for this panel.
   */
  @Override
  public String getInternalName()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return "";
      }
      
      return getInternalName(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  /**
   * Ask the native object to redraw the screen.
   */
  @Override
  public void uiRedraw()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return;
      }

      // Redraw requests for an invalid native object are dropped.
      uiRedraw(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  /**
   * Notify ListTileDetailScreen that a new DetailScreen has been activated
   */
  @Override
  public void tileDetailScreenPostActivate(boolean bRefresh)
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        return;
      }
      
      // The public method name differs from its native entry point, postActivate; the refresh flag
      // is passed on unchanged.
      postActivate(getNativeObjectReference(),bRefresh);
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  /**
   * Whether the labels for this screen should be top or left.
   */
  @Override
  public boolean isLabelPositionTop()
  {
    try
    {
      beginNativeMethodCall();
      
      if (!isNativeObjectValid())
      {
        // Labels default to the left position (false) when the native object is invalid.
        return false;
      }
      
      return isLabelPositionTop(getNativeObjectReference());
    }
    finally
    {
      endNativeMethodCall();
    }
  }

  
  /* Native methods */
  
  private native boolean allowRecordNavigation(long nativeObject);

  /**
   * Each native here takes the handle from getNativeObjectReference as its first argument and is
   * called only from a wrapper above, after the validity check.
   */
  private native boolean backgroundImageObscuredByControls(long nativeObject);

  private native AgentryImage getBackgroundImage(long nativeObject);

  private native String getCaption(long nativeObject);

  private native int getID(long nativeObject);

  private native AgentryImage getImage(long nativeObject);

  private native String getInternalName(long nativeObject);

  private native boolean isEnabled(long nativeObject);

  private native boolean isLabelPositionTop(long nativeObject);

  private native void onVisibleLayoutSizeChanged(long nativeObject, int widthDiff, int heightDiff);

  private native void postActivate(long nativeObject, boolean bRefresh);

  private native boolean recordNavigationNext(long nativeObject);

  private native boolean recordNavigationNextEnabled(long nativeObject);

  private native boolean recordNavigationPrevious(long nativeObject);

  private native boolean recordNavigationPreviousEnabled(long nativeObject);

  private native void uiRedraw(long nativeObject);

  private native boolean validateAndSetFields(long nativeObject);

  @Override
  public DetailScreenModelController getModelController()
  {
    // The model controller is this same object, the counterpart of getUI returning the UI screen.
    return this;
  }

  
}
