package com.pelrolio.agentry.core.mvc.screensets;

/**
 * Model side of a detail screen shown as a tile for a row of a list.
 */
public interface ListTileDetailScreenModelController extends DetailScreenModelController
{
    /**
     * Re-query the list and locate this screen at the given row position.
     */
    void retargetToRow(long index);
}
