package com.sap.mobile.platform.core.openui;

import com.pelrolio.agentry.internal.IntegerEnum;

/**
 * Represents where the framework should place images in a field component.
 */
public enum ImagePosition implements IntegerEnum
{
  /**
   * The image position specified in the metadata is invalid or is not supported by the framework.
   */
  ImagePosition_Unknown(-1),

  /**
   * The image will be placed in the center of the field.
   */
  ImagePosition_Center(0),

  /**
   * The image will be placed at the top left of the field.
   */
  ImagePosition_UpperLeft(1),

  /**
   * The image will be placed at the top center of the field.
   */
  ImagePosition_UpperMiddle(2),

  /**
   * The image will be placed at the top right of the field
   */
  ImagePosition_UpperRight(3),

  /**
   * The image will be placed at the left center the field.
   */
  ImagePosition_MiddleLeft(4),

  /**
   * The image will be placed at the right center of the field.
   */
  ImagePosition_MiddleRight(5),

  /**
   * The image will be placed at the bottom left of the field.
   */
  ImagePosition_LowerLeft(6),

  /**
   * The image will be placed at the bottom center of the field
   */
  ImagePosition_LowerMiddle(7),

  /**
   * The image will be placed at the bottom right of the field.
   */
  ImagePosition_LowerRight(8);

  /**
   * Codes run from -1 to 8: 0 is the center, 1 to 3 the top row, 4 and 5 the middle sides, and 6
   * to 8 the bottom row. Each ordinal is the code plus one.
   */
  private ImagePosition(int value)
  {
    _value = value;
  }

  /**
   * Returns the explicit code, not the ordinal.
   */
  @Override // IntegerEnum
  public int getValue()
  {
    return _value;
  }

  private int _value;
}
