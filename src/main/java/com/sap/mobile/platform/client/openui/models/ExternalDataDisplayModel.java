package com.sap.mobile.platform.client.openui.models;

/**
 * The model of a field component that displays external data held in a file.
 */
public interface ExternalDataDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the path of the external data file.
   *
   * @return The file path.
   */
  //#endif
  String getFilePath();
}
