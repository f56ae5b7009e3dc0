package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;
import com.sap.mobile.platform.core.openui.MaskColor;
import com.sap.mobile.platform.core.openui.OpenUIImage;

/**
 * The model of a field component that displays an image divided into selectable cells.
 */
public interface EmbeddedImageDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the image to display.
   *
   * @return The image.
   */
  //#endif
  OpenUIImage getImage();

  //#ifdef INTERNAL
  /**
   * Returns the color used to highlight selected cells.
   *
   * @return The highlight color.
   */
  //#endif
  MaskColor getHighlightColor();

  //#ifdef INTERNAL
  /**
   * Selects the given image cell.
   *
   * @param x
   * The cell's first coordinate.
   * @param y
   * The cell's second coordinate.
   */
  //#endif
  void setImageCellSelected(long x, long y);

  //#ifdef INTERNAL
  /**
   * Determines whether the given image cell is selected.
   *
   * @param x
   * The cell's first coordinate.
   * @param y
   * The cell's second coordinate.
   *
   * @return True if the cell is selected, false otherwise.
   */
  //#endif
  boolean isImageCellSelected(long x, long y);

  //#ifdef INTERNAL
  /**
   * Returns the number of cell columns in the image.
   *
   * @return The column count.
   */
  //#endif
  long getColumnCount();

  //#ifdef INTERNAL
  /**
   * Returns the number of cell rows in the image.
   *
   * @return The row count.
   */
  //#endif
  long getRowCount();

  //#ifdef INTERNAL
  /**
   * Returns how the image is presented.
   *
   * @return The image presentation.
   */
  //#endif
  ImagePresentation getImagePresentation();

  //#ifdef INTERNAL
  /**
   * Returns where the image is placed in the field.
   *
   * @return The image position.
   */
  //#endif
  ImagePosition getImagePosition();
}
