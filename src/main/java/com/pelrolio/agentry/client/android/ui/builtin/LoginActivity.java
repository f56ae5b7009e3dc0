/*
 * Fills the login form from the model controller's texts and images, attaches a filter that keeps
 * the user ID in the required letter case, and wires each button to the model controller. OK trims
 * the user ID and passes it and the password on. It completes with UI_OK only when processInput
 * accepts them; otherwise the refusal is shown and both fields keep their values. The SAML and
 * demo-exit buttons are made visible only when the model controller enables them. These buttons
 * and the about button do nothing here beyond calling it.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.UserNameCase;
import com.pelrolio.agentry.core.mvc.LoginModelController;
import com.pelrolio.agentry.core.mvc.LoginView;

import java.util.Locale;

/**
 * The login screen: user ID and password, typed in the letter case the core asks for, go to the
 * core on OK; input the core rejects shows its validation caption and message and the screen
 * stays. Back cancels the login. The about button, the SAML button and the demo-mode exit are
 * shown as the core says and hand their action to the core.
 */
public class LoginActivity extends AgentryActivityWithModelController<LoginModelController> implements LoginView {

    private EditText _userIDField;
    private EditText _passwordField;
    /**
     * MIXED is the case kept when the model controller returns none, and applyCase leaves text
     * unchanged under it, so the field then takes input as typed.
     */
    private UserNameCase _userIDCase = UserNameCase.MIXED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.login);

        AgentryImageDrawable.showOrHide((ImageView) findViewById(R.id.login_image), _modelController.getLoginImage());
        ((TextView) findViewById(R.id.login_caption)).setText(_modelController.getDialogCaptionStyle1());

        ((TextView) findViewById(R.id.login_user_id_label)).setText(_modelController.getUserIDLabelText());
        _userIDField = (EditText) findViewById(R.id.login_user_id);
        _userIDField.setHint(_modelController.getUserIDHintText());
        UserNameCase userIDCase = _modelController.getUserIDCase();
        if (userIDCase != null) {
            _userIDCase = userIDCase;
        }
        // The filter is attached before setText so that the user ID shown from the model
        // controller passes through it too; TextView applies its filters to text set in code as
        // well as typed text.
        _userIDField.setFilters(new InputFilter[] { new UserIDCaseFilter() });
        _userIDField.setText(_modelController.getDisplayedUserIDString());

        ((TextView) findViewById(R.id.login_password_label)).setText(_modelController.getPasswordLabelText());
        _passwordField = (EditText) findViewById(R.id.login_password);
        _passwordField.setHint(_modelController.getPasswordHintText());

        Button okButton = (Button) findViewById(R.id.login_ok);
        okButton.setText(_modelController.getOkButtonText());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });

        Button samlButton = (Button) findViewById(R.id.login_saml);
        if (_modelController.samlButtonEnabled()) {
            samlButton.setText(_modelController.getSamlButtonText());
            samlButton.setVisibility(View.VISIBLE);
            samlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _modelController.loginSAML();
                }
            });
        }

        final Button exitDemoButton = (Button) findViewById(R.id.login_exit_demo);
        if (_modelController.isDemoMode()) {
            exitDemoButton.setText(_modelController.getExitDemoButtonText());
            exitDemoButton.setVisibility(View.VISIBLE);
            exitDemoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // exitDemoMode reports whether demo mode ended; the button is hidden only then
                    // and stays visible otherwise.
                    if (_modelController.exitDemoMode()) {
                        exitDemoButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        Button aboutButton = (Button) findViewById(R.id.login_about);
        aboutButton.setText(_modelController.getAboutButtonText());
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _modelController.showAboutBox();
            }
        });
    }

    /**
     * Back leaves the login: the core is told the UI was cancelled.
     */
    @Override
    public void onBackPressed() {
        _modelController.uiComplete(ScreenResult.UI_CANCEL);
    }

    private void onOk() {
        // The field's filter already holds the user ID in the core's letter case.
        _modelController.setUserID(_userIDField.getText().toString().trim());
        // The password is passed untrimmed, so spaces at its ends count; only the user ID is
        // trimmed.
        _modelController.setPassword(_passwordField.getText().toString());
        if (!_modelController.processInput()) {
            // Unlike the lock screen, a refusal here leaves both fields filled so the user can
            // correct them.
            showInputRefused(_modelController);
            return;
        }
        _modelController.uiComplete(ScreenResult.UI_OK);
    }

    /**
     * The user ID in the letter case the core asks for.
     */
    static String applyCase(String userID, UserNameCase userIDCase) {
        // Locale.ROOT makes the mapping the same on every device; a conversion in the user's
        // locale could, under Turkish, turn i into a dotted capital İ. Any case other than UPPER
        // or LOWER, such as MIXED, returns the text unchanged.
        switch (userIDCase) {
        case UPPER:
            return userID.toUpperCase(Locale.ROOT);
        case LOWER:
            return userID.toLowerCase(Locale.ROOT);
        default:
            return userID;
        }
    }

    /**
     * Shows the user ID in the core's letter case as it is typed.
     */
    private class UserIDCaseFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted span source[start, end) is cased and the text already in the field
            // (dest) is left alone. That is enough because everything in the field came in through
            // this filter.
            String typed = source.subSequence(start, end).toString();
            String cased = applyCase(typed, _userIDCase);
            // Returning null tells Android to keep the input as it is, with any spans on it; a
            // replacement is returned only when casing changed something. For example, typing "ab"
            // under UPPER yields "AB", while typing "AB" returns null.
            return cased.equals(typed) ? null : cased;
        }
    }
}
