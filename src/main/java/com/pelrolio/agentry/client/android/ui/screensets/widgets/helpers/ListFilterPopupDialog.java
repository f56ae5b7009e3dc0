/*
 * Builds the whole interface in the constructor from the model's captions and choice lists. It
 * then keeps the spinners in step: choosing a filter refills both value spinners with that
 * filter's unique values, and choosing an operator shows either the text field or the value
 * spinners. Save reads the spinners back into a FilterParameters whose value indexes are positions
 * in the chosen filter's value list. Without a FilterCondition set, save and delete only close the
 * dialog.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.core.FilterOperatorType;
import com.pelrolio.agentry.core.FilterParameters;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetModelController;

/**
 * Edits one filter condition of a list for ListFilterDialog: the filter, the operator, and either
 * the search text (contains) or one or two of the filter's unique values. Save hands the condition
 * to the FilterCondition set by setFilterCondition; delete (shown only when an existing condition
 * was loaded with setUpFilterSelections) asks for it to be removed. Captions come from the model.
 */
public class ListFilterPopupDialog extends Dialog
{
    private final ListWidgetModelController _modelController;
    /**
     * Operator spinner positions follow this array's order, so a position turns straight into an
     * operator and back.
     */
    private final FilterOperatorType[] _operators = FilterOperatorType.values();

    private FilterCondition _filterCondition;

    /** The filter whose unique values the value spinners hold, -1 before they are filled. */
    private int _valuesFilterIndex = -1;

    // ui elements
    private final Spinner _filterSpinner;
    private final Spinner _operatorSpinner;
    private final EditText _searchText;
    private final Spinner _value1Spinner;
    private final TextView _andLabel;
    private final Spinner _value2Spinner;
    private final Button _deleteButton;

    public ListFilterPopupDialog(Context context, ListWidgetModelController modelController)
    {
        super(context, R.style.AgentryActivityDialog);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_filter_popup_dialog);
        setCancelable(true);

        _modelController = modelController;

        ((TextView) findViewById(R.id.list_filter_condition_header)).setText(_modelController.getFilterHeaderText());
        ((TextView) findViewById(R.id.list_filter_condition_message)).setText(_modelController.getFilterDialogMessage());
        ((TextView) findViewById(R.id.list_filter_condition_operator_header)).setText(_modelController.getFilterOperatorHeaderText());
        ((TextView) findViewById(R.id.list_filter_condition_value_header)).setText(_modelController.getFilterValueHeaderText());

        _andLabel = (TextView) findViewById(R.id.list_filter_condition_and_label);
        _andLabel.setText(_modelController.getFilterAndLabelText());

        _searchText = (EditText) findViewById(R.id.list_filter_condition_search_text);
        _value1Spinner = (Spinner) findViewById(R.id.list_filter_condition_value1);
        _value2Spinner = (Spinner) findViewById(R.id.list_filter_condition_value2);

        // filters
        String[] filters = _modelController.getDisplayStringsForFilters();
        _filterSpinner = (Spinner) findViewById(R.id.list_filter_condition_filter);
        // A model without filters gives an empty spinner. Its position is then -1, so save never
        // completes a condition.
        _filterSpinner.setAdapter(spinnerAdapter(filters != null ? filters : new String[0]));
        _filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Spinners also report their first selection once laid out. fillValues ignores
                // that report when the values already belong to that filter.
                fillValues(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // operators
        String[] operatorStrings = new String[_operators.length];
        for (int i = 0; i < _operators.length; i++)
        {
            // The model gives each operator's label, in enum order.
            operatorStrings[i] = _modelController.getDisplayStringForFilterOperator(_operators[i]);
        }
        _operatorSpinner = (Spinner) findViewById(R.id.list_filter_condition_operator);
        _operatorSpinner.setAdapter(spinnerAdapter(operatorStrings));
        _operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                showOperands();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // buttons
        Button saveButton = (Button) findViewById(R.id.list_filter_condition_save_button);
        saveButton.setText(_modelController.getFilterSaveButtonText());
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FilterParameters filterParameters = getFilterParameters();
                // An incomplete condition (no filter, or contains without text) keeps the dialog open.
                if (filterParameters != null)
                {
                    dismiss();
                    if (_filterCondition != null)
                        _filterCondition.finish(filterParameters);
                }
            }
        });

        _deleteButton = (Button) findViewById(R.id.list_filter_condition_delete_button);
        _deleteButton.setText(_modelController.getFilterDeleteButtonText());
        // Hidden for a new condition; setUpFilterSelections shows it when an existing condition is
        // loaded.
        _deleteButton.setVisibility(View.GONE);
        _deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                if (_filterCondition != null)
                    _filterCondition.delete(true);
            }
        });

        Button cancelButton = (Button) findViewById(R.id.list_filter_condition_cancel_button);
        cancelButton.setText(_modelController.getFilterCancelButtonText());
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel calls no listener, so the condition being edited stays as it was.
                dismiss();
            }
        });

        // Fills the values for the first filter and matches the operands to the first operator
        // before any listener fires, so the dialog opens complete. With no filters, fillValues(0)
        // returns at once and the value spinners stay empty.
        fillValues(0);
        showOperands();
    }

    /**
     * Sets who hears the outcome (save or delete).
     */
    public void setFilterCondition(FilterCondition filterCondition)
    {
        _filterCondition = filterCondition;
    }

    /**
     * Shows an existing condition for editing, and offers to delete it.
     */
    public void setUpFilterSelections(FilterParameters filterParameters)
    {
        // An out-of-range filter index leaves the spinner where it was.
        int filterIndex = filterParameters.getFilterIndex();
        if (filterIndex >= 0 && filterIndex < _filterSpinner.getCount())
        {
            _filterSpinner.setSelection(filterIndex);
            // Refills now rather than waiting for the spinner's listener, which may only run
            // later, because the value indexes below must land in this filter's lists.
            fillValues(filterIndex);
        }

        // The operators are distinct enum constants, so at most one position matches.
        for (int i = 0; i < _operators.length; i++)
        {
            if (_operators[i] == filterParameters.getOperatorType())
                _operatorSpinner.setSelection(i);
        }

        if (filterParameters.getSearchString() != null)
            _searchText.setText(filterParameters.getSearchString());
        // Indexes are checked against the freshly filled spinners. A contains condition carries -1
        // here and leaves them untouched.
        if (filterParameters.getValue1Index() >= 0 && filterParameters.getValue1Index() < _value1Spinner.getCount())
            _value1Spinner.setSelection(filterParameters.getValue1Index());
        if (filterParameters.getValue2Index() >= 0 && filterParameters.getValue2Index() < _value2Spinner.getCount())
            _value2Spinner.setSelection(filterParameters.getValue2Index());

        // Operands follow the operator just selected, without waiting for the operator spinner's
        // listener.
        showOperands();
        _deleteButton.setVisibility(View.VISIBLE);
    }

    private ArrayAdapter<String> spinnerAdapter(String[] items)
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Fills the value spinners with the unique values of the chosen filter.
     */
    private void fillValues(int filterIndex)
    {
        // Skips when this filter's values are already loaded or the index is past the end; with 3
        // filters, index 3 does nothing.
        if (filterIndex == _valuesFilterIndex || filterIndex >= _filterSpinner.getCount())
            return;

        _valuesFilterIndex = filterIndex;
        // Both spinners get their own adapter over the same values, so value 1 and value 2 index
        // the same list.
        String[] values = _modelController.getDisplayStringsForUniqueFilterValues(filterIndex);
        if (values == null)
            values = new String[0];
        _value1Spinner.setAdapter(spinnerAdapter(values));
        _value2Spinner.setAdapter(spinnerAdapter(values));
    }

    private FilterOperatorType getSelectedOperator()
    {
        int position = _operatorSpinner.getSelectedItemPosition();
        // Nothing selected (-1) or a position past the array gives null. That shows only the first
        // value spinner and makes save refuse.
        if (position < 0 || position >= _operators.length)
            return null;
        return _operators[position];
    }

    /**
     * Contains takes the search text; the other operators take one or two of the values.
     */
    private void showOperands()
    {
        FilterOperatorType operatorType = getSelectedOperator();
        boolean contains = operatorType == FilterOperatorType.FilterOperatorContains;
        // Contains never shows the second value spinner, whatever it reports for two operands.
        boolean twoOperands = operatorType != null && !contains && operatorType.getAcceptsTwoOperands();

        _searchText.setVisibility(contains ? View.VISIBLE : View.GONE);
        // Value 1 shows for every operator except contains, including when no operator is
        // selected.
        _value1Spinner.setVisibility(contains ? View.GONE : View.VISIBLE);
        _andLabel.setVisibility(twoOperands ? View.VISIBLE : View.GONE);
        _value2Spinner.setVisibility(twoOperands ? View.VISIBLE : View.GONE);
    }

    /**
     * The condition as chosen, or null while it is incomplete.
     */
    private FilterParameters getFilterParameters()
    {
        int filterIndex = _filterSpinner.getSelectedItemPosition();
        FilterOperatorType operatorType = getSelectedOperator();
        // Without a filter, for example from an empty filter list, or without an operator, the
        // condition is incomplete.
        if (filterIndex < 0 || operatorType == null)
            return null;

        if (operatorType == FilterOperatorType.FilterOperatorContains)
        {
            // The text is kept exactly as typed; a lone space counts as text.
            String searchString = _searchText.getText().toString();
            if (searchString.length() == 0)
                return null;
            // Contains carries no value indexes, hence -1 for both.
            return new FilterParameters(filterIndex, operatorType, -1, -1, searchString);
        }

        int value1Index = _value1Spinner.getSelectedItemPosition();
        // A one-operand operator stores -1 as the second index, even though the hidden spinner
        // still has a position.
        int value2Index = operatorType.getAcceptsTwoOperands() ? _value2Spinner.getSelectedItemPosition() : -1;
        // An empty value list gives position -1, so such a filter cannot be saved with a value
        // operator.
        if (value1Index < 0 || (operatorType.getAcceptsTwoOperands() && value2Index < 0))
            return null;
        return new FilterParameters(filterIndex, operatorType, value1Index, value2Index, null);
    }
}
