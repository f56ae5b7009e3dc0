package pl.polidea.treeview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the pl.polidea.treeview library, which no registry serves: only the members the
 * client's tree widget uses.
 * Adapter of a TreeViewList over the visible nodes of a TreeStateManager. Each row holds the view
 * the subclass makes for the node (getNewChildView, updateView), indented by the node's level. A
 * tap on a row goes to handleItemClick. The visible nodes are read from the manager again only after
 * a data set change.
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter
{
    private static final int INDENT_DP = 24;

    private final Context _context;
    private final TreeStateManager<T> _treeStateManager;
    private final int _numberOfLevels;
    private final int _indentWidth;
    private List<T> _visibleNodes;

    protected AbstractTreeViewAdapter(Context context, TreeStateManager<T> treeStateManager, int numberOfLevels)
    {
        _context = context;
        _treeStateManager = treeStateManager;
        _numberOfLevels = numberOfLevels;
        _indentWidth = (int) (INDENT_DP * context.getResources().getDisplayMetrics().density);
        _treeStateManager.registerDataSetObserver(new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                notifyDataSetChanged();
            }
        });
    }

    public Context getContext()
    {
        return _context;
    }

    /**
     * Makes the view of a node.
     */
    public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

    /**
     * Shows a node in a view made by getNewChildView.
     */
    public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

    /**
     * A row was tapped. Nothing by default.
     */
    public void handleItemClick(View view, Object id)
    {
    }

    private List<T> getVisibleNodes()
    {
        if (_visibleNodes == null)
            _visibleNodes = _treeStateManager.getVisibleList();
        return _visibleNodes;
    }

    @Override
    public void notifyDataSetChanged()
    {
        _visibleNodes = null;
        super.notifyDataSetChanged();
    }

    public T getTreeId(int position)
    {
        return getVisibleNodes().get(position);
    }

    @Override
    public int getCount()
    {
        return getVisibleNodes().size();
    }

    @Override
    public Object getItem(int position)
    {
        return getTreeId(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TreeNodeInfo<T> nodeInfo = _treeStateManager.getNodeInfo(getTreeId(position));
        LinearLayout row;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 1)
        {
            row = (LinearLayout) convertView;
            updateView(row.getChildAt(0), nodeInfo);
        }
        else
        {
            // Rows here hold only the child view; the library's rows also carry an expand or
            // collapse indicator image beside it.
            row = new LinearLayout(_context);
            View child = getNewChildView(nodeInfo);
            row.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int level = Math.min(nodeInfo.getLevel(), Math.max(_numberOfLevels - 1, 0));
        row.setPadding(level * _indentWidth, 0, 0, 0);
        return row;
    }
}
