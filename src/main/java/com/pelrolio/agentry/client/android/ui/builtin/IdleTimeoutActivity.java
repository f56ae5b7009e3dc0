/*
 * Builds the lock screen from texts and an image the model controller supplies, then waits for one
 * of two buttons. OK copies the typed password into the model controller and asks it to process
 * the input. If it is accepted, the screen completes with UI_OK. If it is refused, the field is
 * emptied and the refusal is shown. Exit goes straight to the model controller.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.IdleTimeoutModelController;
import com.pelrolio.agentry.core.mvc.IdleTimeoutView;

/**
 * The lock screen the core shows after the idle timeout: the password typed goes to the core on
 * OK, which unlocks the client or refuses with its validation caption and message; exit ends the
 * client. Back does not leave the lock.
 */
public class IdleTimeoutActivity extends AgentryActivityWithModelController<IdleTimeoutModelController> implements IdleTimeoutView {

    private EditText _passwordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate can leave the activity finishing; returning here skips building views and
        // reading the inherited _modelController for a screen that will not be shown.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.idle_timeout);

        AgentryImageDrawable.showOrHide((ImageView) findViewById(R.id.idle_timeout_image), _modelController.getLoginImage());
        ((TextView) findViewById(R.id.idle_timeout_password_label)).setText(_modelController.getPasswordLabelText());
        _passwordField = (EditText) findViewById(R.id.idle_timeout_password);
        _passwordField.setHint(_modelController.getPasswordHintText());

        Button okButton = (Button) findViewById(R.id.idle_timeout_ok);
        okButton.setText(_modelController.getOkButtonText());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });

        Button exitButton = (Button) findViewById(R.id.idle_timeout_exit);
        exitButton.setText(_modelController.getExitButtonText());
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _modelController.onExitPressed();
            }
        });
    }

    /**
     * The lock stays until the password unlocks it or the user exits.
     */
    @Override
    public void onBackPressed() {
    }

    private void onOk() {
        // The password is set before processInput so that the check sees what was typed this time.
        _modelController.setPassword(_passwordField.getText().toString());
        if (!_modelController.processInput()) {
            // Clearing the field after a refusal makes the user type the password afresh rather
            // than edit the rejected one.
            _passwordField.setText("");
            showInputRefused(_modelController);
            return;
        }
        // Only accepted input reaches uiComplete; a refusal returns above and the lock stays open.
        _modelController.uiComplete(ScreenResult.UI_OK);
    }
}
