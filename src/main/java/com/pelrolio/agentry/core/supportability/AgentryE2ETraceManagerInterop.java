package com.pelrolio.agentry.core.supportability;

import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.internal.AgentryManagedObject;

/**
 * Allows management of Agentry's E2E Trace feature.
 */
public class AgentryE2ETraceManagerInterop extends AgentryManagedObject {
    /** The E2E Trace adapter instance for this object. */
    AgentryE2ETraceManagerAdapter _adapter;

    public AgentryE2ETraceManagerInterop() {
        // The adapter comes from the shared ClientUIManagerInterop instance at construction, and
        // every method below delegates to it.
        _adapter = ClientUIManagerInterop.getInstance().createE2ETraceManager();
    }

    /**
     * Sets the trace level.
     *
     * @param traceLevel
     *            The trace level to set.
     */
    public void setTraceLevel(AgentryE2ETraceLevel traceLevel) {
        _adapter.setTraceLevel(traceLevel);
    }

    /**
     * Starts an E2E trace.
     * 
     * @param transactionName The transaction name.
     */    
    public void startTrace(String transactionName) {
        _adapter.startTrace(transactionName);
    }

    /**
     * Stops an E2E trace.
     */
    public void stopTrace() {
        _adapter.stopTrace();
    }
    
    /**
     * Returns whether an E2E trace has started.
     *
     * @return true if an E2E trace has started; otherwise, false.
     */
    public boolean isTraceStarted() {
        return _adapter.isTraceStarted();
    }
    
    /**
     * Get the results associated with the previous trace.
     *
     * @return The results associated with the previous trace.
     */    
    public String getTraceResults() {
        return _adapter.getTraceResults();
    }    

    /**
     * Fills the caller's empty request with a new adapter; until this runs, the request's methods
     * throw NullPointerException.
     */
    public void newTraceRequest(AgentryE2ETraceRequestInterop request) {
        request.setAdapter(_adapter.newTraceRequest());
    }

    /**
     * Pass a request filled by newTraceRequest; otherwise its adapter is null and null is handed
     * on.
     */
    public void addTraceRequest(AgentryE2ETraceRequestInterop request) {
        _adapter.addTraceRequest(request.getAdapter());
    }    
}
