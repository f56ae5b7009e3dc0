/*
 * Builds the transmit screen in one of two modes read from the intent and wires every control to
 * the model controller. refreshState keeps the controls' enabled state and selections in step with
 * the model controller. User actions change the model controller and then call
 * notifyTransmitStateChange. Calls from the core arrive through updateTransmitStatus and
 * notifyTransmitStateChange, which both move their work onto the UI thread. While refreshState
 * writes values into the radio group and spinner, the _refreshing flag stops their listeners from
 * passing those values back.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.AndroidUIManager;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivityWithModelController;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.TransmitModelController;
import com.pelrolio.agentry.core.mvc.TransmitView;

/**
 * The transmit dialog. The full UI lets the user choose the configuration and online or offline,
 * start a transmit, cancel it and close the dialog; the reduced UI (boolean extra
 * AndroidUIManager.EXTRA_REDUCED) shows only the status and a stop button while the core
 * transmits by itself. The core pushes the status text and tells of state changes, after which
 * the buttons are refreshed from the model controller.
 */
public class TransmitActivity extends AgentryActivityWithModelController<TransmitModelController>
        implements TransmitView {
    /**
     * Read once in onCreate and false when the extra is absent; in reduced mode refreshState stops
     * after updating the stop button.
     */
    private boolean _reduced;

    private TextView _status;
    private Spinner _configSpinner;
    private RadioGroup _onlineOffline;
    private Button _startButton;
    private Button _stopButton;
    private Button _cancelButton;
    private Button _okButton;

    /**
     * Set while the radio buttons or the spinner are set from the model controller, so that only
     * the user's choices reach it.
     */
    private boolean _refreshing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.transmit);
        _reduced = getIntent().getBooleanExtra(AndroidUIManager.EXTRA_REDUCED, false);

        _status = (TextView) findViewById(R.id.transmit_status);
        _configSpinner = (Spinner) findViewById(R.id.transmit_config);
        _onlineOffline = (RadioGroup) findViewById(R.id.transmit_online_offline);
        _startButton = (Button) findViewById(R.id.transmit_start);
        _stopButton = (Button) findViewById(R.id.transmit_stop);
        _cancelButton = (Button) findViewById(R.id.transmit_cancel);
        _okButton = (Button) findViewById(R.id.transmit_ok);

        // The stop button is wired in both modes, though the full UI hides it. It only asks the
        // model controller to cancel and does not refresh the controls itself.
        _stopButton.setText(_modelController.stopButtonText());
        _stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _modelController.cancelTransmit();
            }
        });

        if (_reduced) {
            findViewById(R.id.transmit_config_row).setVisibility(View.GONE);
            _onlineOffline.setVisibility(View.GONE);
            _startButton.setVisibility(View.GONE);
            _cancelButton.setVisibility(View.GONE);
            _okButton.setVisibility(View.GONE);
        } else {
            _stopButton.setVisibility(View.GONE);
            setUpFullUI();
        }
        // Run last so the controls start from the model controller's current state; called on the
        // UI thread, runOnUiThread runs the refresh at once.
        notifyTransmitStateChange();
    }

    private void setUpFullUI() {
        ((TextView) findViewById(R.id.transmit_config_label)).setText(_modelController.pleaseSelectConfigText());
        final int count = _modelController.configCount();
        // keys and names are parallel arrays: the spinner shows names, and the listener maps a
        // position back to its key.
        final String[] keys = new String[count];
        String[] names = new String[count];
        // Falls back to position 0 when no key matches the configuration in use, including when
        // that value is null, since equals(null) is false. With keys A, B, C and B in use,
        // selected becomes 1.
        int selected = 0;
        String configInUse = _modelController.transmitConfigToUse();
        for (int i = 0; i < count; i++) {
            keys[i] = _modelController.configKeyAtPosition(i);
            names[i] = _modelController.configValueAtPosition(i);
            if (keys[i].equals(configInUse)) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _configSpinner.setAdapter(adapter);
        // With animate false, the initial choice is placed before the listener is attached.
        _configSpinner.setSelection(selected, false);
        _configSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection too; only a change reaches the core.
                if (!_refreshing && !keys[position].equals(_modelController.transmitConfigToUse())) {
                    // After a change, the refresh lets the model controller decide which controls
                    // the new configuration enables.
                    _modelController.transmitConfigToUse(keys[position]);
                    notifyTransmitStateChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((RadioButton) findViewById(R.id.transmit_online)).setText(_modelController.onlineButtonText());
        ((RadioButton) findViewById(R.id.transmit_offline)).setText(_modelController.offlineButtonText());
        _onlineOffline.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // View.NO_ID arrives when the group's check is cleared; it carries no choice, so
                // it is ignored.
                if (!_refreshing && checkedId != View.NO_ID) {
                    // Any checked id other than the offline button is taken as online.
                    _modelController.workOffline(checkedId == R.id.transmit_offline);
                }
            }
        });

        _startButton.setText(_modelController.startButtonText());
        _startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing right after startTransmit updates the buttons without waiting for the
                // core to report the change.
                _modelController.startTransmit();
                notifyTransmitStateChange();
            }
        });

        _cancelButton.setText(_modelController.cancelButtonText());
        _cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        _okButton.setText(_modelController.okButtonText());
        _okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _modelController.uiComplete(ScreenResult.UI_OK);
            }
        });
    }

    /**
     * Cancel stops a running transmit; with none running it cancels the dialog.
     */
    private void onCancel() {
        if (!_modelController.cancelTransmit()) {
            _modelController.uiComplete(ScreenResult.UI_CANCEL);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless a transmit can be cancelled. In reduced mode it only cancels.
        // In the full UI it goes through onCancel, which closes the dialog if cancelTransmit
        // reports nothing was cancelled.
        if (_modelController.canCancelTransmit()) {
            if (_reduced) {
                _modelController.cancelTransmit();
            } else {
                onCancel();
            }
        }
    }

    @Override
    public void updateTransmitStatus(final String status) {
        // Views may only be changed on the UI thread, and the status can be pushed from elsewhere,
        // so the update is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The limit is read on every update, so a changed limit applies to the next
                // status. With a limit of 10, "Sending 12 items" shows as "Sending 12"; shorter
                // text, or a limit of 0 or below, shows whole.
                int maxLength = _modelController.getStatusTextMaxLen();
                // A limit of 0 means the core sets none.
                _status.setText(maxLength > 0 && status.length() > maxLength ? status.substring(0, maxLength) : status);
            }
        });
    }

    @Override
    public void notifyTransmitStateChange() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        });
    }

    private void refreshState() {
        // Refreshes can arrive after the activity starts finishing or while no model controller is
        // set; they are dropped then.
        if (_modelController == null || isFinishing()) {
            return;
        }
        _stopButton.setEnabled(_modelController.canCancelTransmit());
        if (_reduced) {
            return;
        }
        // check() below fires the radio group's listener although the user chose nothing. The flag
        // makes both listeners ignore changes made here, and finally clears it even if a call
        // throws.
        _refreshing = true;
        try {
            _startButton.setEnabled(_modelController.canStartTransmit());
            _cancelButton.setEnabled(_modelController.canCancelTransmit());
            _okButton.setEnabled(_modelController.okButtonEnabled());

            // The group is hidden when it cannot be shown. When shown, its buttons are enabled one
            // by one, because enabling or disabling a RadioGroup does not reach its children.
            _onlineOffline.setVisibility(_modelController.canShowOnlineOffline() ? View.VISIBLE : View.GONE);
            boolean selectable = _modelController.canSelectOnlineOffline();
            for (int i = 0; i < _onlineOffline.getChildCount(); i++) {
                _onlineOffline.getChildAt(i).setEnabled(selectable);
            }
            _onlineOffline.check(_modelController.workOffline() ? R.id.transmit_offline : R.id.transmit_online);
            // The configuration can be changed only while a transmit could be started.
            _configSpinner.setEnabled(_modelController.canStartTransmit());
        } finally {
            _refreshing = false;
        }
    }
}
