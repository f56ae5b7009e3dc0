/*
 * Draws the tree pop-up's rows from a TreeAgentryStateManager and turns taps into walks or a
 * pending pick. The pick lives only in _selectedId until applySelection hands its row to the core;
 * restoreSelection drops it and asks the core to reset. initSelection reads the core's selected
 * position at whatever depth is current when it runs.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.mvc.screensets.widgets.TreeWidgetModelController;

import pl.polidea.treeview.AbstractTreeViewAdapter;
import pl.polidea.treeview.TreeNodeInfo;

/**
 * Rows of the tree pop-up. Tapping a node of the walked path walks back up to it; tapping a node
 * with children walks down into it; tapping a node without children selects it (the listener
 * hears it). The selection reaches the core only with applySelection (Done); restoreSelection
 * (Cancel) returns the core to its own selection.
 */
public class TreeWidgetAdapter extends AbstractTreeViewAdapter<TreeNodeId>
{
    /**
     * Hears the node the user selected.
     */
    public interface OnSelectListener
    {
        void onSelect(TreeNodeId id);
    }

    /** The tree's depth is not known ahead; levels are indented without limit. */
    private static final int NUMBER_OF_LEVELS = Integer.MAX_VALUE;

    private final TreeAgentryStateManager _treeManager;
    private final TreeWidgetModelController _modelController;
    private final OnSelectListener _onSelectListener;
    /**
     * The pending pick, or null when nothing is picked. updateView marks the row whose id equals
     * it.
     */
    private TreeNodeId _selectedId;

    public TreeWidgetAdapter(Context context, TreeAgentryStateManager treeManager, TreeWidgetModelController modelController,
                             OnSelectListener onSelectListener)
    {
        // The library reads the visible list and node info from the manager passed here.
        super(context, treeManager, NUMBER_OF_LEVELS);
        _treeManager = treeManager;
        _modelController = modelController;
        _onSelectListener = onSelectListener;
    }

    /**
     * Starts from the core's selection, and tells the listener about it.
     */
    public void initSelection()
    {
        // Null when the core has no selected row; the listener is then not called.
        _selectedId = _treeManager.initSelection();
        if (_selectedId != null && _onSelectListener != null)
            _onSelectListener.onSelect(_selectedId);
    }

    /**
     * Hands the selected node to the core as the field's value.
     */
    public void applySelection()
    {
        if (_selectedId != null)
        {
            // Walks back up to the pick's level, so processInput receives the index as a row of
            // the level it was picked from.
            _treeManager.resetAsLeaf(_selectedId);
            _modelController.processInput(_selectedId.getLeaf());
        }
    }

    /**
     * Returns the core to the selection it had before the walk.
     */
    public void restoreSelection()
    {
        _selectedId = null;
        // The pick is dropped first, so a later applySelection does nothing.
        _modelController.resetToSelection();
    }

    @Override
    public View getNewChildView(TreeNodeInfo<TreeNodeId> treeNodeInfo)
    {
        // Inflated without a parent, then filled by updateView, so new and recycled views go
        // through the same steps.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tree_widget_item, null);
        return updateView(view, treeNodeInfo);
    }

    @Override
    public View updateView(View view, TreeNodeInfo<TreeNodeId> treeNodeInfo)
    {
        TreeNodeId id = treeNodeInfo.getId();
        ((TextView) view.findViewById(R.id.tree_widget_item_text)).setText(_treeManager.getDisplayString(id));

        ImageView indicator = (ImageView) view.findViewById(R.id.tree_widget_item_indicator);
        // Only nodes with children show the indicator. Leaves hide it with INVISIBLE, which keeps
        // its space, rather than GONE.
        if (treeNodeInfo.isWithChildren())
        {
            indicator.setVisibility(View.VISIBLE);
            // Path nodes are expanded and get the expanded image; rows with children get the
            // collapsed one.
            indicator.setImageResource(treeNodeInfo.isExpanded() ? R.drawable.tree_node_expanded : R.drawable.tree_node_collapsed);
        }
        else
        {
            indicator.setVisibility(View.INVISIBLE);
        }

        // equals compares level and row, so a view recycled for another node loses the mark.
        view.setActivated(id.equals(_selectedId));
        return view;
    }

    @Override
    public void handleItemClick(View view, Object id)
    {
        TreeNodeId nodeId = (TreeNodeId) id;
        if (nodeId.isOnPath())
        {
            // Walking changes what the rows are, so an unapplied pick no longer names its node.
            _selectedId = null;
            _treeManager.collapseTo(nodeId.getLevel());
        }
        else if (_treeManager.getNodeInfo(nodeId).isWithChildren())
        {
            _selectedId = null;
            _treeManager.expand(nodeId);
        }
        else
        {
            // A leaf becomes the pending pick. notifyDataSetChanged redraws so updateView moves
            // the activated mark to it.
            _selectedId = nodeId;
            if (_onSelectListener != null)
                _onSelectListener.onSelect(nodeId);
            notifyDataSetChanged();
        }
    }
}
