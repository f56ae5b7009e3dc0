package com.pelrolio.agentry.core.mvc.screensets;

/**
 * UI side of a detail screen shown as a tile for a row of a list.
 */
public interface ListTileDetailScreenView extends DetailScreenView
{
}
