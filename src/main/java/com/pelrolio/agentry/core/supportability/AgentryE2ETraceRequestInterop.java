/*
 * Wraps an adapter-backed E2E trace request so callers can record its headers, request line,
 * return code, byte counts, duration and first/last byte timing marks. The manager's
 * newTraceRequest installs a fresh adapter through setAdapter, and its addTraceRequest hands that
 * adapter back through getAdapter. A request must therefore pass through newTraceRequest before
 * any setter or mark is called on it.
 */
package com.pelrolio.agentry.core.supportability;

import com.pelrolio.agentry.internal.AgentryManagedObject;

/**
 * Exposes headers, timing information and other statistics from an E2ETraceRequest.
 * 
 */
public class AgentryE2ETraceRequestInterop extends AgentryManagedObject {
    /**
     * Null until setAdapter runs, and every forwarding method below dereferences it, so calling
     * one of them earlier throws NullPointerException.
     */
    AgentryE2ETraceRequestAdapter _adapter;

    public AgentryE2ETraceRequestInterop() {}

    public void setAdapter(AgentryE2ETraceRequestAdapter adapter) {
        _adapter = adapter;
    }

    public AgentryE2ETraceRequestAdapter getAdapter() {
        return _adapter;
    }

    public String getPassportHeader() {
        return _adapter.getPassportHeader();
    }

    public void setRequestHeaders(String headers) {
        _adapter.setRequestHeaders(headers);
    }

    public void setResponseHeaders(String headers) {
        _adapter.setResponseHeaders(headers);
    }

    public void setRequestLine(String requestLine) {
        _adapter.setRequestLine(requestLine);
    }

    public void setReturnCode(String returnCode) {
        _adapter.setReturnCode(returnCode);
    }

    /**
     * Byte counts and the duration are passed straight to the adapter, with no range check here.
     */
    public void setBytesSent(long numBytes) {
        _adapter.setBytesSent(numBytes);
    }

    public void setBytesReceived(long numBytes) {
        _adapter.setBytesReceived(numBytes);
    }

    public void setDuration(long duration) {
        _adapter.setDuration(duration);
    }

    public void markFirstByteSent() {
        _adapter.markFirstByteSent();
    }

    public void markLastByteSent() {
        _adapter.markLastByteSent();
    }

    public void markFirstByteReceived() {
        _adapter.markFirstByteReceived();
    }

    public void markLastByteReceived() {
        _adapter.markLastByteReceived();
    }    
}
