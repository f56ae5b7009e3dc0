package pl.polidea.treeview;

import android.database.DataSetObserver;

import java.util.List;

/**
 * Stand-in for the pl.polidea.treeview library, which no registry serves: only the members the
 * client's tree widget uses.
 * Keeps which nodes of a tree are visible, in display order, and tells the observers (the tree
 * adapter) when that changes.
 */
public interface TreeStateManager<T>
{
    /**
     * The visible nodes, top to bottom.
     */
    List<T> getVisibleList();

    /**
     * What the view shows of a node.
     */
    TreeNodeInfo<T> getNodeInfo(T id);

    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Tells the observers that the visible nodes changed.
     */
    void refresh();
}
