package pl.polidea.treeview;

/**
 * Stand-in for the pl.polidea.treeview library, which no registry serves: only the members the
 * client's tree widget uses.
 * What a tree view shows of one node: its id, its level (0 for the top level), whether it has
 * children and whether they are shown.
 */
public class TreeNodeInfo<T>
{
    private final T _id;
    private final int _level;
    private final boolean _withChildren;
    private final boolean _expanded;

    public TreeNodeInfo(T id, int level, boolean withChildren, boolean expanded)
    {
        _id = id;
        _level = level;
        _withChildren = withChildren;
        _expanded = expanded;
    }

    public T getId()
    {
        return _id;
    }

    public int getLevel()
    {
        return _level;
    }

    public boolean isWithChildren()
    {
        return _withChildren;
    }

    public boolean isExpanded()
    {
        return _expanded;
    }
}
