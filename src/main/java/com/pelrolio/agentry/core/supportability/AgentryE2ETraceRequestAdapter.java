/*
 * Carries what is recorded for one request between newTraceRequest and addTraceRequest; the
 * setters take headers, codes and sizes, and the mark methods stamp when the first and last bytes
 * go out and come in.
 */
package com.pelrolio.agentry.core.supportability;

/**
 * One traced request of the platform's E2E trace, filled through AgentryE2ETraceRequestInterop
 * with its headers, sizes and timing.
 */
public interface AgentryE2ETraceRequestAdapter {
    /**
     * Returns the passport header to send with the request.
     */
    String getPassportHeader();

    void setRequestHeaders(String headers);

    void setResponseHeaders(String headers);

    void setRequestLine(String requestLine);

    void setReturnCode(String returnCode);

    void setBytesSent(long numBytes);

    void setBytesReceived(long numBytes);

    void setDuration(long duration);

    void markFirstByteSent();

    void markLastByteSent();

    void markFirstByteReceived();

    void markLastByteReceived();
}
