package com.pelrolio.agentry.core.mvc.screensets;

/**
 * The view for a button.
 */
public interface AgentryButtonView
{
  /**
   * The model side calls this to push enabled state to the widget.
   */
  public void setEnabled(boolean enabled);
  
  public void updateImage();
}
