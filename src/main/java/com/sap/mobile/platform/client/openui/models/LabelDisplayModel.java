package com.sap.mobile.platform.client.openui.models;

/**
 * The model of a label field component.
 */
public interface LabelDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the text of the label.
   *
   * @return The label text.
   */
  //#endif
  String getValue();
}
