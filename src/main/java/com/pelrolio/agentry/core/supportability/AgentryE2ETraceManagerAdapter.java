/*
 * Drives one trace at a time: set a level, start a transaction with startTrace, wrap each request
 * between newTraceRequest and addTraceRequest, then stopTrace and collect getTraceResults.
 */
package com.pelrolio.agentry.core.supportability;

/**
 * The platform's E2E trace manager as AgentryE2ETraceManagerInterop drives it; the client supplies
 * it through ClientUIManagerInterop.createE2ETraceManager.
 */
public interface AgentryE2ETraceManagerAdapter {
    void setTraceLevel(AgentryE2ETraceLevel traceLevel);

    /**
     * Starts a trace transaction named after transactionName.
     */
    void startTrace(String transactionName);

    /**
     * Closes the transaction opened by startTrace.
     */
    void stopTrace();

    /**
     * Reports whether a transaction begun by startTrace is still open.
     */
    boolean isTraceStarted();

    /**
     * Returns the recorded trace of the last transaction, or null when there is none.
     */
    String getTraceResults();

    /**
     * Starts a request in the current trace and returns it for the caller to fill.
     */
    AgentryE2ETraceRequestAdapter newTraceRequest();

    /**
     * Ends a request obtained from newTraceRequest and adds it to the trace.
     */
    void addTraceRequest(AgentryE2ETraceRequestAdapter request);
}
