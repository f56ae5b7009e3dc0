/*
 * Keeps an editable list of filter conditions for a list widget and hands the finished set to the
 * model controller. Two lists stay aligned by index: _filterParamsArrayList holds the parameters
 * and _listItems holds the text shown through _adapter. Adding or tapping a row opens a
 * ListFilterPopupDialog, whose FilterCondition callback appends, replaces or removes the entry at
 * the same index in both lists. Each new text is built by getFilterCondition from the shared
 * _filterParameters field, so that field must be assigned before the text is built. Set passes all
 * parameters to applyFilter and dismisses the dialog, and Clear empties both lists after a
 * confirmation dialog.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.TwoButtonDialog;
import com.pelrolio.agentry.core.FilterOperatorType;
import com.pelrolio.agentry.core.FilterParameters;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetModelController;

import java.util.ArrayList;

public class ListFilterDialog extends Dialog
{

    private final ListWidgetModelController _modelController;

    /**
     * Label placed between the two values of an operator that takes two operands, supplied by the
     * model controller.
     */
    private final String FILTER_TWO_OPERATOR_AND_STRING;

    /**
     * Filter names, indexed by FilterParameters.getFilterIndex() to get the name shown at the
     * start of each row.
     */
    private final String[] _filterStrings;

    /**
     * The parameters that getFilterCondition formats; callers assign it first, then ask for the
     * text.
     */
    private FilterParameters _filterParameters;
    /**
     * Entry i here belongs to row i of _listItems; every add, set and remove is done on both lists
     * at the same index.
     */
    private ArrayList<FilterParameters> _filterParamsArrayList;
    private ArrayList<String> _listItems;

    // ui elements
    private final ArrayAdapter<String> _adapter;

    private final TextView _dialogMessageTextView;
    private final ImageButton _addFilterButton;
    private final ListView _listView;

    // buttons
    private final Button _cancelButton;
    private final Button _clearButton;
    private final Button _setButton;


    public ListFilterDialog(final Context context, final ListWidgetModelController modelController)
    {
        super(context, R.style.WindowRelativeDialog);

        this.setContentView(R.layout.list_filter_dialog);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	    this.setCancelable(true);

        _modelController = modelController;

        FILTER_TWO_OPERATOR_AND_STRING = _modelController.getFilterAndLabelText();

        _filterStrings = _modelController.getDisplayStringsForFilters();

        _filterParamsArrayList = new ArrayList<FilterParameters>();
        _listItems = new ArrayList<String>();
        // The adapter wraps _listItems directly, so each change to that list is followed by
        // notifyDataSetChanged to refresh the ListView.
        _adapter = new ArrayAdapter<String>(this.getContext(), R.layout.list_filter_item, _listItems);

        _dialogMessageTextView = (TextView) findViewById(R.id.list_filter_popup_message);
        _dialogMessageTextView.setText(_modelController.getFilterListDialogMessage());

        _addFilterButton = (ImageButton) findViewById(R.id.list_filter_add_button);
        _addFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewFilterCondition();
            }
        });

        _listView = (ListView) findViewById(R.id.listview_filter_conditions);
        _listView.setAdapter(_adapter);
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // view pressed
                view.setSelected(true);

                final ListFilterPopupDialog listFilterPopupDialog = new ListFilterPopupDialog(getContext(), _modelController);

                // preselect the popup with the chosen filter
                if (_filterParamsArrayList.size() >= position) {

                    // The popup opens preset with the tapped row's stored parameters; a null entry
                    // leaves the popup at its defaults.
                    FilterParameters filterParameters = _filterParamsArrayList.get(position);
                    if (filterParameters != null) {
                        listFilterPopupDialog.setUpFilterSelections(filterParameters);
                    }
                }

                listFilterPopupDialog.show();
                // On finish, both lists are replaced at the tapped position, so the row keeps its
                // place; on delete, the row is dropped from both lists.
                listFilterPopupDialog.setFilterCondition(new FilterCondition() {
                    @Override
                    public void finish(FilterParameters filterParameters) {

                        // update filter parameters
                        _filterParameters = filterParameters;
                        // update array list
                        _filterParamsArrayList.set(position, filterParameters);

                        // getFilterCondition reads _filterParameters, which was assigned just
                        // above, so the new text matches the edited parameters.
                        String updatedListItem = getFilterCondition();
                        _listItems.set(position, updatedListItem);
                        _adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void delete(boolean deleteItem) {
                        // remove
                        if (deleteItem) {
                            removeFilterCondition(position);
                            _adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        _cancelButton = (Button) findViewById(R.id.list_filter_popup_cancel_button);
        _cancelButton.setText(_modelController.getFilterCancelButtonText());
        _cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling applyFilter, so edits made in this dialog are not
                // applied.
                ListFilterDialog.this.dismiss();
            }
        });

        _clearButton = (Button) findViewById(R.id.list_filter_popup_clear_button);
        _clearButton.setText(_modelController.getFilterClearButtonText());
        _clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ok/cancel dialog
                TwoButtonDialog.TwoButtonDialogListener twoButtonDialogListener = new TwoButtonDialog.TwoButtonDialogListener() {
                    @Override
                    public void onButton1Click() {
                        // Only the first button, labelled with the clear text, empties the list;
                        // the second button and a cancel leave it unchanged.
                        clearFilterList();
                    }

                    @Override
                    public void onButton2Click() {
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                TwoButtonDialog twoButtonDialog = new TwoButtonDialog(getContext(), _modelController.getFilterClearButtonText(),
                        _modelController.getFilterCancelButtonText(), twoButtonDialogListener, true);
                twoButtonDialog.show();
            }
        });

        _setButton = (Button) findViewById(R.id.list_filter_popup_set_button);
        _setButton.setText(_modelController.getFilterSetButtonText());
        _setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add to a filter parameters array
                if (_filterParamsArrayList.size() > 0 && _filterParamsArrayList.get(0) != null) {
                    FilterParameters[] filterParametersArray = new FilterParameters[_filterParamsArrayList.size()];
                    // toArray fills the array sized to the list, so the controller receives one
                    // element per row, in row order.
                    filterParametersArray = _filterParamsArrayList.toArray(filterParametersArray);
                    ListFilterDialog.this._modelController.applyFilter(filterParametersArray);
                    ListFilterDialog.this.dismiss();
                }
            }
        });

	    // These run after all buttons are found because clearFilterList, called inside
	    // loadExistingFilters, calls configureSetAndClearButtons, which uses _setButton and
	    // _clearButton.
	    loadExistingFilters();
        configureSetAndClearButtons();
    }

    private void addNewFilterCondition() {

        final ListFilterPopupDialog listFilterPopupDialog = new ListFilterPopupDialog(this.getContext(), _modelController);
        listFilterPopupDialog.show();
        listFilterPopupDialog.setFilterCondition(new FilterCondition() {
            @Override
            public void finish(FilterParameters filterParameters) {

                // A null result from the popup adds nothing and leaves the button states as they
                // were.
                if (filterParameters != null) {

                    _filterParameters = filterParameters;

                    // add to the array list
                    _filterParamsArrayList.add(filterParameters);

                    // updateListAdapter formats the _filterParameters assigned above, so it must
                    // follow that assignment and the add, keeping both lists the same length.
                    updateListAdapter(); // don't tamper with the handling of the array lists!
                    _adapter.notifyDataSetChanged();

                    configureSetAndClearButtons();
                }
            }

            @Override
            public void delete(boolean deleteItem) {
            }
        });
    }

    private void updateListAdapter()
    {
        // When _filterParameters is null, no text is added to _listItems.
        String filterCondition = getFilterCondition(); // null is handled
        if (filterCondition != null) {
            _listItems.add(filterCondition);
        }
    }

    private void clearFilterList() {
        _filterParameters = null;
        _filterParamsArrayList.clear();
        _listItems.clear();
        _adapter.notifyDataSetChanged();

        configureSetAndClearButtons();
    }

    private void removeFilterCondition(int filterIndex) {

        // An index outside either list leaves both lists unchanged; the buttons are still
        // reconfigured.
        if (_filterParamsArrayList.size() > filterIndex && _listItems.size() > filterIndex) {
            _filterParamsArrayList.remove(filterIndex);
            _listItems.remove(filterIndex);
        }

        configureSetAndClearButtons();
    }

	/**
	 * Builds a row's text from _filterParameters as name, two spaces, operator text, two spaces,
	 * then the value or values. For example, name Price, operator text between, values 10 and 20
	 * and the label and give "Price  between  10 and 20". For the contains operator the search
	 * string is quoted instead, as in Name  contains  "ab". Returns null when _filterParameters is
	 * null.
	 */
	private String getFilterCondition() {

        if (_filterParameters != null) {
            // ...then some filter conditions exist, display it/them:
            String[] allUniqueFilterValues = _modelController.getDisplayStringsForUniqueFilterValues(_filterParameters.getFilterIndex());

            String filterName = _filterStrings[_filterParameters.getFilterIndex()];
            FilterOperatorType operatorType = _filterParameters.getOperatorType();
            String filterDisplayString = filterName + "  " + _modelController.getDisplayStringForFilterOperator(operatorType) + "  ";

            if (operatorType == FilterOperatorType.FilterOperatorContains) {
                String filterString = _filterParameters.getSearchString();
                filterString = "\"" + filterString + "\"";
                filterDisplayString = filterDisplayString + filterString;
            }
            else {
                // Value indexes refer to the unique display values of the same filter index
                // fetched above.
                String filterString = allUniqueFilterValues[_filterParameters.getValue1Index()];
                filterDisplayString = filterDisplayString + filterString;
                if (_filterParameters.getOperatorType().getAcceptsTwoOperands()) {
                    filterString = allUniqueFilterValues[_filterParameters.getValue2Index()];
                    filterDisplayString = filterDisplayString + " " + FILTER_TWO_OPERATOR_AND_STRING + " " + filterString;
                }
            }

            return filterDisplayString;
        }

        return null;
    }

    private void configureSetAndClearButtons()
    {
        // Set and Clear are enabled together exactly when at least one condition is in the list.
        if (_filterParamsArrayList.size() > 0) {
            _setButton.setEnabled(true);
            _clearButton.setEnabled(true);

        }
        else {
            _setButton.setEnabled(false);
            _clearButton.setEnabled(false);
        }
    }


    private void loadExistingFilters() {

        // Starts from empty lists so rows are never duplicated, and disables Set and Clear until
        // filters are loaded.
        clearFilterList();
        FilterParameters[] existingFilters = _modelController.getAppliedFilter();

        if (existingFilters != null && existingFilters.length > 0)  {

            for (FilterParameters filterParameters : existingFilters) {
                // Each applied filter passes through _filterParameters so that updateListAdapter
                // can format it and append its row.
                _filterParameters = filterParameters;
                _filterParamsArrayList.add(_filterParameters);
                updateListAdapter();
            }

            _adapter.notifyDataSetChanged();

            // Reset to null after loading so the last loaded filter does not remain as the current
            // one; a null or empty array from the controller leaves the list empty.
            _filterParameters = null;
        }
    }
}
