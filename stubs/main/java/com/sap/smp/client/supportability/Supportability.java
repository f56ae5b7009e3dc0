package com.sap.smp.client.supportability;

import android.content.Context;

/**
 * Stand-in for the supportability library, which no registry serves: the entry point that hands
 * out the process's end-to-end trace manager. Only the members the client calls.
 */
public final class Supportability {
    private static final Supportability INSTANCE = new Supportability();

    private E2ETraceManager _e2eTraceManager;

    private Supportability() {}

    public static Supportability getInstance() {
        return INSTANCE;
    }

    public synchronized E2ETraceManager getE2ETraceManager(Context context) {
        if (_e2eTraceManager == null) {
            _e2eTraceManager = new E2ETraceManager(context.getPackageName());
        }
        return _e2eTraceManager;
    }
}
