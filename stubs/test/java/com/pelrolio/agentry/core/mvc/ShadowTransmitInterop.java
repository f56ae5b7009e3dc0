package com.pelrolio.agentry.core.mvc;

import android.os.Handler;
import android.os.Looper;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.StandInTransmit;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native core's transmit: texts, configurations and status steps come from the
 * definition's "transmit" section. A transmit pushes each status step to the UI as a message on
 * the UI thread, as the core's transmit thread would. The reduced UI (after login) transmits as
 * soon as it is visible and, once done or stopped, closes and opens the module menu; the full UI
 * (from the module menu) transmits on start and stays until the user closes it.
 */
@Implements(TransmitInterop.class)
public class ShadowTransmitInterop extends ShadowInputInterop {
    private boolean _reduced;
    private boolean _running;
    private boolean _finished;
    /**
     * Counts the transmits; a step of a transmit that was stopped is dropped.
     */
    private int _run;

    /**
     * The reduced UI, as after login.
     */
    public static TransmitInterop show() {
        return show(true);
    }

    /**
     * The full UI, as from the module menu.
     */
    public static TransmitInterop showFull() {
        return show(false);
    }

    private static TransmitInterop show(boolean reduced) {
        StandInCore core = StandInCore.current();
        TransmitInterop interop = new TransmitInterop();
        core.bind(interop, core.section("transmit"));
        ShadowTransmitInterop shadow = Shadow.extract(interop);
        shadow._reduced = reduced;
        if (reduced) {
            interop.createReducedTransmitUI();
        } else {
            interop.createFullTransmitUI();
        }
        return interop;
    }

    private TransmitInterop transmit() {
        return (TransmitInterop) realObject;
    }

    private boolean offline() {
        return "true".equals(core().session("offline"));
    }

    @Override
    @Implementation
    protected void onUIVisible(long ref) {
        super.onUIVisible(ref);
        if (_reduced && !_running && !_finished) {
            begin(ref);
        }
    }

    private void begin(long ref) {
        _running = true;
        _finished = false;
        int run = ++_run;
        core().received("transmit", transmitConfigToUse(ref), offline() ? "offline" : "online");
        stateChanged();
        if (core().section("server").optBoolean("connectOnTransmit")) {
            connect(ref, run);
        } else {
            step(ref, run, 0);
        }
    }

    /**
     * The conversation with the server (StandInTransmit, when the definition's "server" section
     * says "connectOnTransmit") comes before the steps; its status reaches the UI, and a failure
     * ends the transmit with the error.
     */
    private void connect(final long ref, final int run) {
        StandInTransmit.start(new StandInTransmit.Listener() {
            @Override
            public void status(String text) {
                if (run == _run && _running) {
                    transmit().updateTransmitStatus(text);
                }
            }

            @Override
            public void finished(boolean success, String message) {
                if (run != _run || !_running) {
                    return;
                }
                if (success) {
                    step(ref, run, 0);
                } else {
                    transmit().updateTransmitStatus(message);
                    end();
                }
            }
        });
    }

    private void step(final long ref, final int run, final int index) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (run != _run || !_running) {
                    return;
                }
                JSONArray steps = node(ref).optJSONArray("steps");
                if (steps != null && index < steps.length()) {
                    transmit().updateTransmitStatus(steps.optString(index));
                    step(ref, run, index + 1);
                } else {
                    end();
                }
            }
        });
    }

    private void end() {
        _running = false;
        _finished = true;
        if (_reduced) {
            core().close(realObject);
            ShadowModuleMenuInterop.show();
        } else {
            stateChanged();
        }
    }

    private void stateChanged() {
        if (realObject.getUI() != null) {
            transmit().notifyTransmitStateChange();
        }
    }

    @Implementation
    protected boolean startTransmit(long ref) {
        core().received("startTransmit");
        if (_running) {
            return false;
        }
        begin(ref);
        return true;
    }

    /**
     * Stops a running transmit; with none running there is nothing to cancel.
     */
    @Implementation
    protected boolean cancelTransmit(long ref) {
        core().received("cancelTransmit");
        if (!_running) {
            return false;
        }
        _run++;
        transmit().updateTransmitStatus(node(ref).optString("stopped"));
        end();
        return true;
    }

    @Override
    protected void completed(long ref, ScreenResult result) {
        core().close(realObject);
    }

    @Implementation
    protected boolean canStartTransmit(long ref) {
        return !_running;
    }

    /**
     * Before a transmit, cancel leaves the dialog; during one, it stops it.
     */
    @Implementation
    protected boolean canCancelTransmit(long ref) {
        return _running || !_finished;
    }

    @Implementation
    protected boolean okButtonEnabled(long ref) {
        return _finished;
    }

    @Implementation
    protected boolean canShowOnlineOffline(long ref) {
        return node(ref).optBoolean("showOnlineOffline");
    }

    @Implementation
    protected boolean canSelectOnlineOffline(long ref) {
        return node(ref).optBoolean("selectOnlineOffline") && !_running;
    }

    @Implementation
    protected boolean workOffline(long ref) {
        return offline();
    }

    @Implementation
    protected void workOffline(boolean offline, long ref) {
        core().received("workOffline", offline);
        core().session("offline", String.valueOf(offline));
    }

    private JSONArray configurations(long ref) {
        JSONArray configurations = node(ref).optJSONArray("configurations");
        return configurations != null ? configurations : new JSONArray();
    }

    @Implementation
    protected int configCount(long ref) {
        return configurations(ref).length();
    }

    @Implementation
    protected String configKeyAtPosition(int index, long ref) {
        return configurations(ref).optJSONObject(index).optString("key");
    }

    @Implementation
    protected String configValueAtPosition(int index, long ref) {
        return configurations(ref).optJSONObject(index).optString("name");
    }

    @Implementation
    protected String transmitConfigToUse(long ref) {
        String config = core().session("transmitConfig");
        return config.isEmpty() ? node(ref).optString("config") : config;
    }

    /**
     * Only a configuration of the definition is taken.
     */
    @Implementation
    protected boolean transmitConfigToUse(String config, long ref) {
        core().received("transmitConfigToUse", config);
        JSONArray configurations = configurations(ref);
        for (int i = 0; i < configurations.length(); i++) {
            if (configurations.optJSONObject(i).optString("key").equals(config)) {
                core().session("transmitConfig", config);
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected String pleaseSelectConfigText(long ref) {
        return node(ref).optString("selectConfig");
    }

    @Implementation
    protected int statusTextMaxLen(long ref) {
        return node(ref).optInt("statusMaxLen");
    }

    @Implementation
    protected String startButtonText(long ref) {
        return node(ref).optString("start");
    }

    @Implementation
    protected String stopButtonText(long ref) {
        return node(ref).optString("stop");
    }

    @Implementation
    protected String okButtonText(long ref) {
        return node(ref).optString("ok");
    }

    @Implementation
    protected String cancelButtonText(long ref) {
        return node(ref).optString("cancel");
    }

    @Implementation
    protected String onlineButtonText(long ref) {
        return node(ref).optString("online");
    }

    @Implementation
    protected String offlineButtonText(long ref) {
        return node(ref).optString("offline");
    }
}
