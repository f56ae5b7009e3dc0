package com.sap.mobile.platform.client.openui.models;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.JavaBusinessObjectProperty;

/**
 * The model of a field component that displays a collection as a list of rows.
 */
public interface CollectionDisplayModel extends FieldModel
{
  //#ifdef INTERNAL
  /**
   * Returns the number of rows displayed.
   *
   * @return The number of displayed rows.
   */
  //#endif
  int getDisplayRowCount();

  //#ifdef INTERNAL
  /**
   * Returns the item displayed at the given row.
   *
   * @param row
   * The row, from 0 to getDisplayRowCount() - 1.
   *
   * @return The item at the given row.
   */
  //#endif
  JavaBusinessObjectProperty getDisplayedItemAt(int row);

  //#ifdef INTERNAL
  /**
   * Returns the collection shown by the field.
   *
   * @return The collection property.
   */
  //#endif
  JavaBusinessObjectProperty getCollection();

  //#ifdef INTERNAL
  /**
   * Returns the selected row.
   *
   * @return The selected row, or -1 if none is selected.
   */
  //#endif
  int getSelectedRow();

  //#ifdef INTERNAL
  /**
   * Selects the given row.
   *
   * @param row
   * The row to select, or -1 to clear the selection.
   *
   * @return The result of processing the selection.
   */
  //#endif
  ProcessInputReturn selectRow(int row);
}
