package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters.ListSortAdapter;

public class RecyclerViewSwipeAndDrag extends ItemTouchHelper.Callback {

	/*****
	 * Class -- private RecyclerViewSwipeAndDrag -- data member helper
	 *****/
	private RecyclerViewEventHandler _recyclerViewEventHandler;
	
	
	/*****
	 * Class -- public RecyclerViewSwipeAndDrag -- constructors
	 *****/
	public RecyclerViewSwipeAndDrag(RecyclerViewEventHandler recyclerViewEventHandler)
	{
		_recyclerViewEventHandler = recyclerViewEventHandler;
	}
	
	
	/*****
	 * Class -- public RecyclerViewSwipeAndDrag -- Override Methods
	 *****/
	
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		
		// Only selected items can be reordered (up or down) or swiped right to deselect them;
		// available items neither drag nor swipe.
		if(viewHolder instanceof ListSortAdapter.SelectedPropertyViewHolder){
			// performing drag only on selected item
			return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT);
		}
		return makeMovementFlags(0, 0);
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

		// The handler turns the swipe into a removal; ListSortDialog then re-adds the item in the
		// other section.
		_recyclerViewEventHandler.setOnViewSwiped(viewHolder.getAdapterPosition());
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder draggedViewHolder,
			RecyclerView.ViewHolder targetToBeSwappedViewHolder) {
		
		//if both the viewHolders are of same type then only apply move else return
		if(draggedViewHolder.getItemViewType() != targetToBeSwappedViewHolder.getItemViewType()){
			return false;
		}
		
		_recyclerViewEventHandler.setOnViewDragged(draggedViewHolder.getAdapterPosition(), targetToBeSwappedViewHolder.getAdapterPosition());
		return true;
	}

	
	/*****
	 * Interface-- public RecyclerViewSwipeAndDrag -- RecyclerViewEventHandler
	 ****/
	
	public interface RecyclerViewEventHandler {
		
		public void setOnViewSwiped(int removedPosition);
		
		public void setOnViewDragged(int movedFromPosition, int movedToPosition);
	}
}
