/*
 * Contract for navigating a tree. The view asks how many children each row has and selects a row's
 * node or the parent node. It redraws the selection path by reading one node text per depth, from
 * 0 up to getNodeSelectionDepth.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

/**
 * Model side of a tree widget, a filter list whose rows are nodes. The selection path runs from
 * depth 0 down to getNodeSelectionDepth().
 */
public interface TreeWidgetModelController extends ListFilterWidgetModelController
{
	int getChildrenCountForRow(int index);

	/**
	 * @return the text of the selected node at the given depth
	 */
	String getDisplayStringForNodeAtDepth(int index);

	int getNodeSelectionDepth();

	/**
	 * Resets the tree to the current selection.
	 */
	void resetToSelection();

	void selectNodeForRow(int index);

	void selectParentNode();
}
