/*
 * Prefills the URL field with the last accepted URL, kept in the default shared preferences, then
 * waits for OK or cancel. OK trims the URL, sets it on the model controller and calls
 * processInput. Only on acceptance is the trimmed URL stored and the screen completed with UI_OK,
 * so a refused URL never replaces the remembered one.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.ServerSelectionModelController;
import com.pelrolio.agentry.core.mvc.ServerSelectionView;

/**
 * Asks for the server's URL. OK hands the URL to the core, and once the core accepts it, the URL
 * is remembered for the next time the screen opens.
 */
public class ServerSelectionActivity extends AgentryActivityWithModelController<ServerSelectionModelController>
        implements ServerSelectionView {
    /**
     * The key under which the last accepted URL is stored in the default shared preferences; the
     * setter and getter must both use it.
     */
    private static final String LAST_SERVER_URL = "lastServerURL";

    private EditText _urlField;

    /**
     * Remembers the URL of the last server the core accepted; an empty URL forgets it.
     */
    public static void setLastServerURL(String url) {
        // The application instance supplies the context, so this can be called without an activity
        // at hand; apply() records the change without waiting for it to be written to disk.
        PreferenceManager.getDefaultSharedPreferences(AgentryAndroidClient.getInstance()).edit()
                .putString(LAST_SERVER_URL, url).apply();
    }

    public static String getLastServerURL(Context context) {
        // An empty string comes back when no URL has been stored, which leaves the field empty
        // with its hint showing.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_SERVER_URL, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.server_selection);

        ((TextView) findViewById(R.id.server_selection_caption)).setText(_modelController.getDialogCaption());
        ((TextView) findViewById(R.id.server_url_label)).setText(_modelController.getURLLabel());
        _urlField = (EditText) findViewById(R.id.server_url);
        _urlField.setHint(_modelController.getURLHint());
        _urlField.setText(getLastServerURL(this));

        Button okButton = (Button) findViewById(R.id.server_selection_ok);
        okButton.setText(_modelController.getOKButtonText());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.server_selection_cancel);
        cancelButton.setText(_modelController.getCancelButtonText());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _modelController.uiComplete(ScreenResult.UI_CANCEL);
            }
        });
    }

    private void onOk() {
        String url = _urlField.getText().toString().trim();
        _modelController.setURL(url);
        if (!_modelController.processInput()) {
            showInputRefused(_modelController);
            return;
        }
        // Saving comes after the acceptance check and before uiComplete, so the stored value is
        // always one that processInput accepted.
        setLastServerURL(url);
        _modelController.uiComplete(ScreenResult.UI_OK);
    }
}
