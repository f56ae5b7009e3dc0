package pl.polidea.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the pl.polidea.treeview library, which no registry serves: only the members the
 * client's tree widget uses.
 * A list view of the visible nodes of a tree; its adapter is an AbstractTreeViewAdapter, which
 * hears the taps on the rows.
 */
public class TreeViewList extends ListView
{
    public TreeViewList(Context context)
    {
        this(context, null);
    }

    public TreeViewList(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public TreeViewList(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                AbstractTreeViewAdapter<?> adapter = (AbstractTreeViewAdapter<?>) getAdapter();
                adapter.handleItemClick(view, adapter.getTreeId(position));
            }
        });
    }

    /**
     * The adapter must be an AbstractTreeViewAdapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter)
    {
        if (!(adapter instanceof AbstractTreeViewAdapter))
            throw new IllegalArgumentException("The adapter of a TreeViewList is an AbstractTreeViewAdapter");
        super.setAdapter(adapter);
    }
}
