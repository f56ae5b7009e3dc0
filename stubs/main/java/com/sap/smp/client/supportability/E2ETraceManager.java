package com.sap.smp.client.supportability;

import java.util.UUID;

/**
 * Stand-in for the supportability library: keeps the trace level and the one active trace
 * transaction.
 */
public class E2ETraceManager {
    private final String _application;
    private E2ETraceLevel _level = E2ETraceLevel.NONE;
    private E2ETraceTransaction _activeTransaction;

    E2ETraceManager(String application) {
        _application = application;
    }

    public synchronized void setE2ETraceLevel(E2ETraceLevel level) {
        _level = level;
    }

    public synchronized E2ETraceTransaction startTransaction(String name) {
        _activeTransaction = new E2ETraceTransaction(this, name, _level, UUID.randomUUID().toString().replace("-", ""));
        return _activeTransaction;
    }

    public synchronized E2ETraceTransaction getActiveTransaction() {
        return _activeTransaction;
    }

    synchronized void ended(E2ETraceTransaction transaction) {
        if (_activeTransaction == transaction) {
            _activeTransaction = null;
        }
    }

    String getApplication() {
        return _application;
    }
}
