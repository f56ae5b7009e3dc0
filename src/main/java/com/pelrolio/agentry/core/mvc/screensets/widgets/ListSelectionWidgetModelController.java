package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a drop-down list selection field. It adds nothing to the list contract.
 */
public interface ListSelectionWidgetModelController extends ListWidgetModelController
{
}
