package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.adapters.ListSortAdapter;
import com.pelrolio.agentry.core.PropertySort;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetModelController;

import java.util.ArrayList;

public class ListSortDialog extends Dialog {

	/*****
	 * class -- ListSortDialog -- data members and constants
	 *****/
	private final ListWidgetModelController _modelController;
	
	private final Button 						_okButton;
	private final Button 						_cancelButton;
	private final TextView						_dialogTitle;
	private RecyclerView 						_listSortRecycleView;
	private ListSortAdapter						_listSortAdapter;
	private ArrayList<PropertySort>				_sortPropertyItems; // these are the list of fields bound to this list
	private final LinearLayoutManager			_linearLayoutManager;
	
	
	/*****
	 * class -- private ListSortDialog --  helper methods
	 *****/
	
	/**
	 * Method configureSortPropertyItems()
	 * Description --- called on creation of this list. Looks up sort property list and applied sort list
	 * to first populate the _sortPropertyItems with applied sort fields followed by the other available 
	 * unapplied sort fields, lastly it computes the index at which the selected items ends and the available
	 * 	items begin. This index can be used to know if an item is selected or not
	 */
	private void configureSortPropertyItems(){
		
		int index = 0;
		
		PropertySort[] sortables = _modelController.sortColumnPropertyList();
		PropertySort[] appliedSorts = _modelController.appliedSort();
		
		if(appliedSorts !=null && appliedSorts.length > 0)
		{
			for(PropertySort propertySort : appliedSorts)
			{
				_sortPropertyItems.add(propertySort);
				++index;
			}
		}
		
		if(sortables != null && sortables.length > 0){
			for(PropertySort propertySort : sortables){
				// Membership uses PropertySort equality, so a sortable already present as an
				// applied sort is not listed twice.
				if(_sortPropertyItems.contains(propertySort)){
					continue; // skip applied sortItems
				}
				else{
					_sortPropertyItems.add(propertySort);
				}
			}
		}
		
		_listSortAdapter.setIndexOfLastSelectedItem(index);
		
		_listSortAdapter.notifyDataSetChanged();
		
	}
	
	/*****
	 * class -- public ListSortDialog -- constructor and public helper methods
	 *****/
	
	/**
	 * Constructor
	 * Context context, ListWidgetModelController listWidgetModelController
	 */
	public ListSortDialog(Context context, ListWidgetModelController listWidgetModelController){		
		// The WindowRelativeDialog style and the MATCH_PARENT layout below make the sort list fill
		// the whole window.
		super(context, R.style.WindowRelativeDialog);		
		
		this.setContentView(R.layout.list_sort_dialog);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		setCancelable(true);
		
		_modelController 	= listWidgetModelController;
		_sortPropertyItems 	= new ArrayList<PropertySort>();
		
		_okButton 		= (Button)findViewById(R.id.list_sort_dialog_ok_button);
		_cancelButton 	= (Button)findViewById(R.id.list_sort_dialog_cancel_button);
		_okButton.setText(_modelController.getSortDialogOKButtonText());
		_cancelButton.setText(_modelController.getSortDialogCancelButtonText());
				
		_dialogTitle	= (TextView)findViewById(R.id.list_sort_dialog_title);
		_dialogTitle.setText(_modelController.getSortDialogTitleText());
		
		// The adapter wraps _sortPropertyItems itself, so every add or remove on that list is what
		// the RecyclerView shows.
		_listSortAdapter = new ListSortAdapter(_sortPropertyItems,
				_modelController.getSortDialogIncludeText(),
				_modelController.getSortDialogAvailableFieldsText()
			);
		
		/*****
		 * The ItemTouchHelper is given a callback which enables dragging and swiping the items
		 * of the attached RecyclerView.
		 ****/
		
		configureSortPropertyItems();
		
		RecyclerViewSwipeAndDrag recyclerViewDragAndDrop = new RecyclerViewSwipeAndDrag(_listSortAdapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(recyclerViewDragAndDrop);
		_listSortAdapter.setTouchHelper(itemTouchHelper);
		
		_linearLayoutManager 		= new LinearLayoutManager(context);
		_listSortRecycleView = (RecyclerView)findViewById(R.id.list_sort_recycler_view);
		_listSortRecycleView.setAdapter(_listSortAdapter);
		_listSortRecycleView.setLayoutManager(_linearLayoutManager);
		
		itemTouchHelper.attachToRecyclerView(_listSortRecycleView);
		
		// The adapter has already taken the swiped item out of the list. This observer puts it
		// back into the other section and moves the boundary to match.
		_listSortAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				super.onItemRangeRemoved(positionStart, itemCount);
				
				_listSortAdapter.notifyDataSetChanged();
				
				PropertySort propertySort;
				
				propertySort = _listSortAdapter.getLastItemRemoved();
				if(propertySort != null){
					
					// a removed item moves between the selected and the available sections
					if(propertySort.isSelected()){
						// A deselected item goes to the end of the available section with its
						// direction reset to ascending.
						propertySort.setSelectedState(false);
						_listSortAdapter.decrementIndexOfLastSelectedItem();
						propertySort.setAscending(true);
						_sortPropertyItems.add(propertySort);
					}
					else{
						
						propertySort.setSelectedState(true);
						_listSortAdapter.incrementIndexOfLastSelectedItem();
						// A newly selected item becomes the last selected one. With 2 selected
						// (boundary 2), the boundary moves to 3 and the item is inserted at
						// position 2.
						_sortPropertyItems.add(_listSortAdapter.getIndexOfLastSelectedItem()-1, propertySort);
					}
					
					_listSortAdapter.notifyDataSetChanged();
					
				}
				
				
			}
			
			
		});
		
		
		/*****
		 * Apply the sort property items to the model controller on ok press
		 ****/
		_okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Every item goes to applySort, selected ones first, in their current on-screen
				// order.
				PropertySort[] applySortProperties = new PropertySort[_sortPropertyItems.size()];
				applySortProperties = _sortPropertyItems.toArray(applySortProperties);				
				_modelController.applySort(applySortProperties);
				ListSortDialog.this.dismiss();
				
			}
			
		});
		
		_cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ListSortDialog.this.dismiss();
			}
		});
		
	}
}
