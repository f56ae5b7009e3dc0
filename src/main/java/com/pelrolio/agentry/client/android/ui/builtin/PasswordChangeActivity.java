/*
 * Lays out the title, the user ID, three password fields with hints, and a note, all taken from
 * the model controller, then waits for done or cancel. Done copies all three fields into the model
 * controller and makes one processInput call. It completes with UI_OK only if processInput accepts
 * them; otherwise the refusal is shown and the fields keep what was typed.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.PasswordChangeModelController;

/**
 * The password change screen: the old password, the new one and its confirmation go to the core
 * on done; input the core rejects shows its validation caption and message and the screen stays.
 * Cancel and Back leave without a change.
 */
public class PasswordChangeActivity extends AgentryActivityWithModelController<PasswordChangeModelController> {

    private EditText _oldPasswordField;
    private EditText _newPasswordField;
    private EditText _confirmPasswordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When super.onCreate leaves the activity finishing, returning early avoids building a
        // screen that will not be shown and reading the inherited _modelController.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.password_change);

        ((TextView) findViewById(R.id.password_change_title)).setText(_modelController.getPasswordChangeScreenTitle());
        ((TextView) findViewById(R.id.password_change_user_id)).setText(_modelController.getUserID());
        _oldPasswordField = (EditText) findViewById(R.id.password_change_old);
        _oldPasswordField.setHint(_modelController.getOldPasswordPlaceholderText());
        _newPasswordField = (EditText) findViewById(R.id.password_change_new);
        _newPasswordField.setHint(_modelController.getNewPasswordPlaceholderText());
        _confirmPasswordField = (EditText) findViewById(R.id.password_change_confirm);
        _confirmPasswordField.setHint(_modelController.getNewPasswordConfirmPlaceholderText());
        ((TextView) findViewById(R.id.password_change_note)).setText(_modelController.getServerTransmissionRequiredNote());

        Button doneButton = (Button) findViewById(R.id.password_change_done);
        doneButton.setText(_modelController.getDoneButtonText());
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.password_change_cancel);
        cancelButton.setText(_modelController.getCancelButtonText());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel gives the same UI_CANCEL result as Back, so the model controller cannot
                // tell the two apart.
                _modelController.uiComplete(ScreenResult.UI_CANCEL);
            }
        });
    }

    @Override
    public void onBackPressed() {
        _modelController.uiComplete(ScreenResult.UI_CANCEL);
    }

    private void onDone() {
        // All three values are set before processInput so that it sees them together. None is
        // trimmed, so spaces at the ends are part of each password.
        _modelController.oldPassword(_oldPasswordField.getText().toString());
        _modelController.newPassword(_newPasswordField.getText().toString());
        _modelController.confirmNewPassword(_confirmPasswordField.getText().toString());
        if (!_modelController.processInput()) {
            showInputRefused(_modelController);
            // The fields are not cleared on refusal, so the user can correct just the value that
            // was refused.
            return;
        }
        _modelController.uiComplete(ScreenResult.UI_OK);
    }
}
