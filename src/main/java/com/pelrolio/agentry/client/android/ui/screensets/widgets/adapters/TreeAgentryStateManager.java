/*
 * Adapts the core's walk through a tree widget to the tree view library's state manager. The view
 * asks getVisibleList and getNodeInfo what to draw, and the widget's adapter asks getDisplayString
 * for each node's text. Every TreeNodeId is rebuilt on each call from the core's depth and row
 * count, so the only state kept here is the observer list. Walking goes through selectParentNode
 * and selectNodeForRow on the core, and each walk ends in refresh so the observers redraw from the
 * new depth.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters;

import android.database.DataSetObserver;

import com.pelrolio.agentry.core.mvc.screensets.widgets.TreeWidgetModelController;

import java.util.ArrayList;
import java.util.List;

import pl.polidea.treeview.TreeNodeInfo;
import pl.polidea.treeview.TreeStateManager;

/**
 * The tree of a tree widget as the core walks it. The core holds the path walked down from the
 * top (getNodeSelectionDepth nodes, one per level) and lists the nodes of the level below it as
 * the widget's rows. The tree view shows the nodes of the path, each expanded, then the rows, one
 * level deeper. Walking down into a row (expand) and back up to a node of the path (collapseTo)
 * go through the core.
 */
public class TreeAgentryStateManager implements TreeStateManager<TreeNodeId>
{
    private final TreeWidgetModelController _modelController;
    /**
     * Observers told by refresh, in the order they registered.
     */
    private final List<DataSetObserver> _observers = new ArrayList<DataSetObserver>();

    public TreeAgentryStateManager(TreeWidgetModelController modelController)
    {
        _modelController = modelController;
    }

    /**
     * The level of the rows: the depth walked down.
     */
    public int getCurrentLevel()
    {
        return _modelController.getNodeSelectionDepth();
    }

    @Override
    public List<TreeNodeId> getVisibleList()
    {
        // Path nodes come first, one per level from 0 to depth-1, then the rows at level depth.
        // With depth 2 and 3 rows the list is 0/-1, 1/-1, 2/0, 2/1, 2/2.
        int depth = getCurrentLevel();
        List<TreeNodeId> visible = new ArrayList<TreeNodeId>();
        for (int level = 0; level < depth; level++)
        {
            visible.add(TreeNodeId.onPath(level));
        }
        int rows = _modelController.getDisplayRowCount();
        for (int row = 0; row < rows; row++)
        {
            visible.add(new TreeNodeId(depth, row));
        }
        return visible;
    }

    @Override
    public TreeNodeInfo<TreeNodeId> getNodeInfo(TreeNodeId id)
    {
        // A path node is always reported with children and expanded, because the rows below it are
        // its children.
        if (id.isOnPath())
            return new TreeNodeInfo<TreeNodeId>(id, id.getLevel(), true, true);
        // A row gets children only when the core counts some for it. handleItemClick uses this
        // same test to choose between walking down and picking.
        boolean withChildren = _modelController.getChildrenCountForRow(id.getLeaf()) > 0;
        return new TreeNodeInfo<TreeNodeId>(id, id.getLevel(), withChildren, false);
    }

    /**
     * The text of a node: the core's node on the path, or the row's text.
     */
    public String getDisplayString(TreeNodeId id)
    {
        if (id.isOnPath())
            return _modelController.getDisplayStringForNodeAtDepth(id.getLevel());
        // Rows show only their first column.
        return _modelController.getDisplayStringForRowAndColumn(id.getLeaf(), 0);
    }

    /**
     * The node the core has selected among the rows, or null when none is.
     */
    public TreeNodeId initSelection()
    {
        // A negative position means nothing is selected: -1 gives null, while 4 at depth 1 gives
        // 1/4.
        int selected = _modelController.getSelectedPosition();
        return (selected >= 0) ? new TreeNodeId(getCurrentLevel(), selected) : null;
    }

    /**
     * Walks back up until the node's level is the level of the rows, so its row means it again.
     */
    public void resetAsLeaf(TreeNodeId id)
    {
        // A row index only names a node at the depth it was made at, so walking up to that level
        // makes the core's rows that list again. This only ever walks up: a node whose level is
        // deeper than the current one changes nothing.
        collapseTo(id.getLevel());
    }

    /**
     * Walks up to the level: the nodes of that level become the rows.
     */
    public void collapseTo(int level)
    {
        boolean changed = false;
        // Each selectParentNode is expected to lower the depth by one. From depth 3 to level 1 the
        // loop runs twice.
        while (getCurrentLevel() > level)
        {
            int depth = getCurrentLevel();
            _modelController.selectParentNode();
            changed = true;
            // Stops when the core did not go up, so the loop cannot spin forever at the top.
            if (getCurrentLevel() >= depth)
                break;
        }
        // Observers hear only when at least one step was taken.
        if (changed)
            refresh();
    }

    /**
     * Walks down into a row: its children become the rows.
     */
    public void expand(TreeNodeId id)
    {
        // First walk back up to the node's own level so its row index means it. Then selecting
        // that row in the core makes its children the rows, one level deeper.
        resetAsLeaf(id);
        _modelController.selectNodeForRow(id.getLeaf());
        refresh();
    }

    public void notifyDataSetChanged()
    {
        refresh();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        _observers.add(observer);
    }

    @Override
    public void refresh()
    {
        // Iterates over a copy, so an observer that registers another while it is being told
        // cannot break the loop with a ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(_observers))
        {
            observer.onChanged();
        }
    }
}
