package com.sap.mobile.platform.core.openui;

/**
 * An image made available to field components, with its bitmap bytes and description.
 */
public interface OpenUIImage
{
  /**
   * Returns the bitmap data of the image.
   * 
   * @return The bitmap data, or null if it has not been set.
   */
  byte[] getBitmapData();

  /**
   * Determines whether this image is valid.
   * 
   * @return true if valid, otherwise false.
   */
  boolean isValid();

  /**
   * Returns the type of the image.
   * 
   * @return The type of image (JPEG, PNG, etc.)
   */
  AgentryImage.ImageType getImageType();

  /**
   * Returns the transparency mask color.
   * 
   * @return The mask color, null if none defined.
   */
  MaskColor getMaskColor();

  /**
   * Returns the name of the image.
   * 
   * @return The image name.
   */
  String getImageName();
}
