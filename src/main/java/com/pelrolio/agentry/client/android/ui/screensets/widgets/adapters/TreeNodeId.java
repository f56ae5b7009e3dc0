/*
 * Value type naming a tree view node by level and row, with -1 as the row of a path node. equals
 * and hashCode compare both parts, so ids rebuilt on every list match the ones the view already
 * holds.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters;

/**
 * Names a node of a tree widget as the tree view shows it: its level (depth) and either its row
 * among the nodes of that level (getLeaf), or, for a node on the path walked down to the current
 * level, no row (isOnPath).
 */
public class TreeNodeId
{
    private final int _level;
    private final int _leaf;

    /**
     * A node of the current level at the row.
     */
    public TreeNodeId(int level, int leaf)
    {
        _level = level;
        _leaf = leaf;
    }

    /**
     * The node on the walked path at the level.
     */
    public static TreeNodeId onPath(int level)
    {
        return new TreeNodeId(level, -1);
    }

    public int getLevel()
    {
        return _level;
    }

    /**
     * The node's row among the nodes of its level, -1 for a node on the path.
     */
    public int getLeaf()
    {
        return _leaf;
    }

    public boolean isOnPath()
    {
        // Any negative row counts as a path node, not only the -1 that onPath uses.
        return _leaf < 0;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof TreeNodeId))
            return false;
        TreeNodeId id = (TreeNodeId) other;
        return id._level == _level && id._leaf == _leaf;
    }

    @Override
    public int hashCode()
    {
        // Equal ids hash alike. 2/-1 gives 61, the same as 1/30, and equals still tells the two
        // apart.
        return _level * 31 + _leaf;
    }

    @Override
    public String toString()
    {
        return _level + "/" + _leaf;
    }
}
