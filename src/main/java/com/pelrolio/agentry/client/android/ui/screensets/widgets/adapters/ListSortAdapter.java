/*
 * Maps a flat list of sort properties onto a RecyclerView with two caption rows, and edits that
 * list in place as the user taps, drags or swipes. Every adapter position is turned into a list
 * index through availableHeaderPosition and itemIndexForPosition, and both depend on
 * _indexOfLastSelectedItem, so that count must match the list before any bind or callback runs.
 * The list passed in is the one changed, so the caller sees removals, swaps and direction flips
 * directly. Swipes and drags arrive through the RecyclerViewSwipeAndDrag handler methods, while
 * taps are wired inside the view holders.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.RecyclerViewSwipeAndDrag;
import com.pelrolio.agentry.core.PropertySort;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the sort dialog's properties in two sections: under the include caption the selected
 * properties (the first indexOfLastSelectedItem entries of the list, in sort order, each with its
 * direction), under the available-fields caption the others. Tapping a selected property flips its
 * direction; its handle drags it to another place; swiping it takes it out. Tapping an available
 * property takes it out too. A property taken out is removed from the list and kept as
 * getLastItemRemoved for the dialog, which puts it back in the other section.
 */
public class ListSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RecyclerViewSwipeAndDrag.RecyclerViewEventHandler
{
    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder picks a layout by them and treats
     * any other value as a caption.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SELECTED = 1;
    private static final int VIEW_TYPE_AVAILABLE = 2;

    /**
     * Kept by reference, not copied, so every removal, swap and direction flip made here changes
     * the caller's list.
     */
    private final ArrayList<PropertySort> _items;
    private final String _includeText;
    private final String _availableFieldsText;

    /** Number of selected properties: they are the list's first entries. */
    private int _indexOfLastSelectedItem;
    private PropertySort _lastItemRemoved;
    /**
     * Null until setTouchHelper is called; while it is null, touching a handle starts no drag.
     */
    private ItemTouchHelper _touchHelper;

    public ListSortAdapter(ArrayList<PropertySort> items, String includeText, String availableFieldsText)
    {
        _items = items;
        _includeText = includeText;
        _availableFieldsText = availableFieldsText;
    }

    /**
     * Sets the section boundary that every position mapping reads, so it must not exceed the list
     * size, or a selected row would map to an index past the end.
     */
    public void setIndexOfLastSelectedItem(int index)
    {
        _indexOfLastSelectedItem = index;
    }

    public int getIndexOfLastSelectedItem()
    {
        return _indexOfLastSelectedItem;
    }

    /**
     * Moves the boundary by one when a property joins the selected section; the list itself is not
     * changed here.
     */
    public void incrementIndexOfLastSelectedItem()
    {
        ++_indexOfLastSelectedItem;
    }

    /**
     * Moves the boundary back by one when a property leaves the selected section; the list is left
     * as it is.
     */
    public void decrementIndexOfLastSelectedItem()
    {
        --_indexOfLastSelectedItem;
    }

    /**
     * The property most recently taken out of the list, or null.
     */
    public PropertySort getLastItemRemoved()
    {
        return _lastItemRemoved;
    }

    /**
     * The helper that drags a selected property when its handle is touched.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper)
    {
        _touchHelper = touchHelper;
    }

    // Adapter positions: 0 is the include caption, then the selected properties, then the
    // available-fields caption, then the available properties.

    private int availableHeaderPosition()
    {
        // The second caption sits right after the selected rows: with 2 selected properties it is
        // at position 3, and with none it is at position 1.
        return _indexOfLastSelectedItem + 1;
    }

    private int itemIndexForPosition(int position)
    {
        // Skips one caption before the boundary and two after it. Example with 2 selected of 5:
        // positions 1 and 2 give indices 0 and 1, position 3 is the caption, and positions 4 to 6
        // give indices 2 to 4. Caption positions give no valid index, so they must not be passed.
        return position < availableHeaderPosition() ? position - 1 : position - 2;
    }

    @Override
    public int getItemCount()
    {
        // One row per property plus the two captions, which are always shown even when a section
        // is empty.
        return _items.size() + 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The captions are checked first, because the second one also falls below the boundary
        // test that follows.
        if (position == 0 || position == availableHeaderPosition())
            return VIEW_TYPE_HEADER;
        return position < availableHeaderPosition() ? VIEW_TYPE_SELECTED : VIEW_TYPE_AVAILABLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType)
        {
            case VIEW_TYPE_SELECTED:
                return new SelectedPropertyViewHolder(inflater.inflate(R.layout.list_sort_selected_item, parent, false));
            case VIEW_TYPE_AVAILABLE:
                return new AvailablePropertyViewHolder(inflater.inflate(R.layout.list_sort_available_item, parent, false));
            default:
                return new HeaderViewHolder(inflater.inflate(R.layout.list_sort_header_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Dispatches on the holder class rather than the view type; a caption's text depends only
        // on whether it is the first row.
        if (holder instanceof HeaderViewHolder)
        {
            ((HeaderViewHolder) holder)._title.setText(position == 0 ? _includeText : _availableFieldsText);
        }
        else if (holder instanceof SelectedPropertyViewHolder)
        {
            PropertySort propertySort = _items.get(itemIndexForPosition(position));
            SelectedPropertyViewHolder selected = (SelectedPropertyViewHolder) holder;
            selected._name.setText(propertySort.getDisplayName());
            // The icon shows the current direction; a tap rebinds this row after flipping it, so
            // the icon follows.
            selected._direction.setImageResource(propertySort.isAscending()
                    ? R.drawable.list_sort_ascending : R.drawable.list_sort_descending);
        }
        else
        {
            PropertySort propertySort = _items.get(itemIndexForPosition(position));
            ((AvailablePropertyViewHolder) holder)._name.setText(propertySort.getDisplayName());
        }
    }

    /**
     * Takes the property at the adapter position out of the list.
     */
    @Override
    public void setOnViewSwiped(int removedPosition)
    {
        // Captions cannot be removed, so a swipe on one is ignored.
        if (getItemViewType(removedPosition) == VIEW_TYPE_HEADER)
            return;

        // The removed property is kept so it can be put back elsewhere; _indexOfLastSelectedItem
        // is not changed here, so the boundary moves only through the increment and decrement
        // calls.
        _lastItemRemoved = _items.remove(itemIndexForPosition(removedPosition));
        notifyItemRemoved(removedPosition);
    }

    /**
     * Moves a selected property one place in the sort order.
     */
    @Override
    public void setOnViewDragged(int movedFromPosition, int movedToPosition)
    {
        // Swaps the two list entries instead of shifting a range, which matches notifyItemMoved
        // only for a one-place move; both positions are mapped through the current boundary, so
        // they must lie in the same section.
        Collections.swap(_items, itemIndexForPosition(movedFromPosition), itemIndexForPosition(movedToPosition));
        notifyItemMoved(movedFromPosition, movedToPosition);
    }

    /**
     * A caption over a section.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        final TextView _title;

        HeaderViewHolder(View itemView)
        {
            super(itemView);
            _title = (TextView) itemView.findViewById(R.id.list_sort_header_text);
        }
    }

    /**
     * A property in the applied sort: its name, its direction, and a handle to drag it.
     */
    public class SelectedPropertyViewHolder extends RecyclerView.ViewHolder
    {
        final TextView _name;
        final ImageView _direction;

        @SuppressLint("ClickableViewAccessibility")
        SelectedPropertyViewHolder(View itemView)
        {
            super(itemView);
            _name = (TextView) itemView.findViewById(R.id.list_sort_selected_name);
            _direction = (ImageView) itemView.findViewById(R.id.list_sort_selected_direction);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // NO_POSITION means the row is no longer tied to an adapter position, for
                    // example during a pending update, so the tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    PropertySort propertySort = _items.get(itemIndexForPosition(position));
                    propertySort.setAscending(!propertySort.isAscending());
                    notifyItemChanged(position);
                }
            });

            itemView.findViewById(R.id.list_sort_selected_handle).setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Starts the drag as soon as the finger goes down, so the handle needs no long
                    // press; returning true keeps that touch from reaching the row's click.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && _touchHelper != null)
                    {
                        _touchHelper.startDrag(SelectedPropertyViewHolder.this);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A property not in the sort; tapping it includes it.
     */
    public class AvailablePropertyViewHolder extends RecyclerView.ViewHolder
    {
        final TextView _name;

        AvailablePropertyViewHolder(View itemView)
        {
            super(itemView);
            _name = (TextView) itemView.findViewById(R.id.list_sort_available_name);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // Taking an available property out uses the same path as a swipe, so it also
                    // ends up in getLastItemRemoved.
                    if (position != RecyclerView.NO_POSITION)
                        setOnViewSwiped(position);
                }
            });
        }
    }
}
