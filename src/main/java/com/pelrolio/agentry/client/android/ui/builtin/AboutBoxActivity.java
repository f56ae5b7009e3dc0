/*
 * Shows the about box for its model controller: text fields are filled from the controller, and
 * each command button is wired to the matching controller call. _modelController comes from
 * AgentryActivityWithModelController, and onCreate builds nothing once the activity is finishing.
 * The reset buttons depend on the core's allowed reset types. Export and clear data both depend on
 * the export flag. OK and back both end the UI through uiComplete, with UI_OK or UI_CANCEL.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.client.android.ui.helpers.AgentryImageDrawable;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.AboutBoxModelController;
import com.pelrolio.agentry.core.mvc.AboutBoxView;
import com.pelrolio.agentry.core.mvc.ClientResetType;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;

/**
 * The about box: the application's name and versions, the copyright and the core's image. It
 * offers the client resets the core allows, exporting the client database and clearing the
 * user's data when the core allows exports, and the user's E2E tracing level. OK closes it.
 */
public class AboutBoxActivity extends AgentryActivityWithModelController<AboutBoxModelController>
        implements AboutBoxView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity that is already finishing gets no layout or listeners, so no controller
        // getters are called for it.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.about_box);

        ((TextView) findViewById(R.id.about_box_title)).setText(_modelController.getAboutBoxTitle());
        ((TextView) findViewById(R.id.about_box_app_name)).setText(_modelController.getAppName());
        ((TextView) findViewById(R.id.about_box_app_version)).setText(_modelController.getAppPublishedVersion());
        ((TextView) findViewById(R.id.about_box_agentry_version)).setText(_modelController.getAgentryVersion());
        ((TextView) findViewById(R.id.about_box_copyright)).setText(_modelController.getCopyrightText());

        AgentryImageDrawable.showOrHide((ImageView) findViewById(R.id.about_box_image), _modelController.getAboutBoxImage());

        setUpTraceLevel();

        // Read once; each reset button tests its own reset type against this value.
        int allowedResetTypes = _modelController.getAllowedResetTypes();
        setUpCommand(R.id.about_box_reset, _modelController.getClientResetCommandText(),
                ClientResetType.Client.isAllowed(allowedResetTypes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _modelController.resetClient(ClientResetType.Client);
                    }
                });
        setUpCommand(R.id.about_box_reset_demo, _modelController.getClientResetDemoCommandText(),
                ClientResetType.Demo.isAllowed(allowedResetTypes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _modelController.resetClient(ClientResetType.Demo);
                    }
                });

        // This one flag governs both buttons, exporting the database and clearing user data.
        boolean allowsExport = _modelController.getAllowsExportClientDatabase();
        setUpCommand(R.id.about_box_export, _modelController.getExportClientDatabaseText(), allowsExport,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _modelController.exportClientDatabase();
                    }
                });
        setUpCommand(R.id.about_box_clear_user_data, _modelController.getClearUserDataText(), allowsExport,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing user data maps to deleteClientRestoreDatabase on the
                        // controller.
                        _modelController.deleteClientRestoreDatabase();
                    }
                });

        Button ok = (Button) findViewById(R.id.about_box_ok);
        ok.setText(ClientAppManagerInterop.getInstance().getOKButtonText());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _modelController.uiComplete(ScreenResult.UI_OK);
            }
        });
    }

    /**
     * A command button with the core's text, shown only when the core offers the command.
     */
    private void setUpCommand(int id, String text, boolean offered, View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        // A command is hidden when it is not offered or its text is null or empty; a hidden button
        // never gets a listener.
        if (!offered || text == null || text.isEmpty()) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * The tracing levels by the core's names; choosing another level hands it to the core.
     */
    private void setUpTraceLevel() {
        ((TextView) findViewById(R.id.about_box_trace_label)).setText(_modelController.getE2ETracingLevelLabelText());
        // Spinner positions follow the enum's declaration order, so position i is levels[i], and
        // the starting selection is an ordinal().
        final AgentryE2ETraceLevel[] levels = AgentryE2ETraceLevel.values();
        String[] names = new String[levels.length];
        for (int i = 0; i < levels.length; i++) {
            names[i] = _modelController.getUserE2ETracingLevelText(levels[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.about_box_trace_level);
        spinner.setAdapter(adapter);
        // The starting selection is set without animation and before the listener is attached.
        spinner.setSelection(_modelController.getUserE2ETracingLevel().ordinal(), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection too; only a change reaches the core.
                if (levels[position] != _modelController.getUserE2ETracingLevel()) {
                    _modelController.setUserE2ETracingLevel(levels[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only reports UI_CANCEL to the controller and
        // does not finish the activity itself.
        _modelController.uiComplete(ScreenResult.UI_CANCEL);
    }
}
