package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryDialogFragment;

import java.util.ArrayList;

/**
 * Custom Dialog Fragment that displays language choices
 */
public class LanguageSelectionDialog extends AgentryDialogFragment
{
    // Member Variables
    private ArrayList<String> _availableLanguagesList;
    private RadioGroup _radioGroup;
    /**
     * Holds the child index of the button that was checked at population time, not a view id. It
     * is -1 when no label matched the current language.
     */
    private int _checkedIndex = -1;
    private String _selectedLanguage;
    private Button _okButton;
    private Button _cancelButton;


    /**
     * Called by creating class to set up the dialog with its required properties
     */
    public void setupDialog(String title, ArrayList<String> availableLanguages,
                            String okButton, String cancelButton, String currentLanguage) {
        // Values are kept in the arguments Bundle and read back in onCreateDialog, so this must be
        // called before the dialog is shown.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArrayList("availableLanguages", availableLanguages);
        bundle.putString("ok", okButton);
        bundle.putString("cancel", cancelButton);
        bundle.putString("currentLanguage", currentLanguage);
        setArguments(bundle);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();

        // Inflate the layout:
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View messageItemView = inflater.inflate(R.layout.language_selection_dialog, null);

        // Create the dialog:
        Dialog dialog = new Dialog(getActivity(), R.style.AgentryActivityDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the contents:
        dialog.setContentView(messageItemView);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Setup the (single) dialog message label:
        TextView messageLabel = (TextView) dialog.findViewById(R.id.language_dialog_title);
        messageLabel.setText(args.getString("title"));

        _radioGroup = (RadioGroup) dialog.findViewById(R.id.language_dialog_radio_group);
        _availableLanguagesList = args.getStringArrayList("availableLanguages");
        _selectedLanguage = args.getString("currentLanguage");

        _okButton = (Button) dialog.findViewById(R.id.language_dialog_ok);
        _okButton.setText(args.getString("ok"));
        _okButton.setEnabled(false);    // Initial state is disabled until new language is chosen
        _okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get selected language before returning
                int selectedID = LanguageSelectionDialog.this._radioGroup.getCheckedRadioButtonId();
                // The checked button's label becomes the selected language, and that label is what
                // getSelectedLanguage returns after OK.
                View radioButton = LanguageSelectionDialog.this._radioGroup.findViewById(selectedID);
                int idx = LanguageSelectionDialog.this._radioGroup.indexOfChild(radioButton);

                RadioButton b = (RadioButton)LanguageSelectionDialog.this._radioGroup.getChildAt(idx);
                LanguageSelectionDialog.this._selectedLanguage = (String)b.getText();

                LanguageSelectionDialog.this.onOkClick();
            }
        });

        _cancelButton = (Button) dialog.findViewById(R.id.language_dialog_cancel);
        _cancelButton.setText(args.getString("cancel"));
        _cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageSelectionDialog.this.onCancelClick();
            }
        });

        // 1) Populate the languages from the list
        this.populateLanguages();

        // 2) Now set the change listener (i.e. after populations!)
        _radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This is attached after populateLanguages, so checking the current language
                // during population never reaches it, and _checkedIndex is already cached when it
                // runs.
                RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
                String rbLabel = radioButton.getText().toString();
                // OK is enabled only when the checked label differs from the current language.
                // Choosing the current language again disables it.
                if (!rbLabel.equals(LanguageSelectionDialog.this._selectedLanguage)) {
                    LanguageSelectionDialog.this.uncheckPreviousSelections();
                    LanguageSelectionDialog.this._okButton.setEnabled(true);    // We have a change so turn OK on
                }
                else {
                    LanguageSelectionDialog.this._okButton.setEnabled(false);
                }
            }
        });

        return dialog;
    }

    private void populateLanguages() {

        // Iterate through languages list and create buttons
        for (int i = 0; i < _availableLanguagesList.size(); i++) {

            String label = _availableLanguagesList.get(i);

            RadioButton rb = new RadioButton(getContext());
            rb.setText(label);
            _radioGroup.addView(rb);

            // If this is the selected language, check it
            if (_selectedLanguage.equals(label)) {
                // The current language must be non-null, or the equals call above throws. If no
                // label matches it, no button is checked.
                rb.setChecked(true);
            }
        }

        // Now cache the initial state
        int selectedId = _radioGroup.getCheckedRadioButtonId();
        View radioButton = _radioGroup.findViewById(selectedId);
        _checkedIndex = _radioGroup.indexOfChild(radioButton);
    }

    /**
     * Returns the language passed to setupDialog until OK is clicked, and the checked label after
     * that.
     */
    public String getSelectedLanguage() {
        return _selectedLanguage;
    }

    public void uncheckPreviousSelections() {
        int idx = _checkedIndex;
        // A value of -1 means no button was checked initially, so there is nothing to clear.
        if (idx > -1) {
            RadioButton previouslySelected = (RadioButton) _radioGroup.getChildAt(idx);
            previouslySelected.setChecked(false);
        }
    }
}
