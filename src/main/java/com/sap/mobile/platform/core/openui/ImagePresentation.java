package com.sap.mobile.platform.core.openui;

import com.pelrolio.agentry.internal.IntegerEnum;

/**
 * Represents how the framework should present images in a field component.
 */
public enum ImagePresentation implements IntegerEnum
{
  /**
   * The image presentation property specified in the metadata is invalid or is not supported by the framework.
   */
  ImagePresentation_Unknown(-1),

  /**
   * The image aspect ratio will be maintained.
   */
  ImagePresentation_LockAspectRatio(0),

  /**
   * The image will be stretched to fill the frame.
   */
  ImagePresentation_StretchToFit(1),

  /**
   * The image will be cropped to fill the frame by maintaining the original size and aspect ratio. 
   */
  ImagePresentation_CropToFit(2),

  /**
   * The image will be presented at the full size of the physical image.
   */
  ImagePresentation_FullSize(3);

  /**
   * Codes run from -1 to 3, and each ordinal is the code plus one. Compare by getValue rather than
   * by ordinal.
   */
  private ImagePresentation(int value)
  {
    _value = value;
  }

  @Override // IntegerEnum
  public int getValue()
  {
    return _value;
  }

  private int _value;
}
