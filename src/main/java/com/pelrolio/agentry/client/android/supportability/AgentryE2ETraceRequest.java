/*
 * Wraps one platform end-to-end trace request behind the core's request interface. It forwards
 * headers, the request line, the return code, byte counts, duration and first/last byte timing
 * marks to that request.
 */
package com.pelrolio.agentry.client.android.supportability;

import com.sap.smp.client.supportability.E2ETraceRequest;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceRequestAdapter;

public class AgentryE2ETraceRequest implements AgentryE2ETraceRequestAdapter
{
	private E2ETraceRequest _e2eTraceRequest;

	public AgentryE2ETraceRequest(E2ETraceRequest request) {
		_e2eTraceRequest = request;
		// Both byte counts start at zero, so a request whose counts are never set still reports 0
		// sent and 0 received.
		_e2eTraceRequest.setByteCountSent(0L);
		_e2eTraceRequest.setByteCountReceived(0L);
	}

	/**
	 * Exposed so the trace manager can end the wrapped request.
	 */
	public E2ETraceRequest getE2eTraceRequest() {
		return _e2eTraceRequest;
	}

	@Override
	public String getPassportHeader() {
		return _e2eTraceRequest.getPassportHttpHeader();
	}

	@Override
	public void setRequestHeaders(String requestHeaders) {
		_e2eTraceRequest.setRequestHeaders(requestHeaders);
	}

	@Override
	public void setResponseHeaders(String responseHeaders) {
		_e2eTraceRequest.setResponseHeaders(responseHeaders);

	}

	@Override
	public void setRequestLine(String requestLine) {
		_e2eTraceRequest.setRequestLine(requestLine);

	}

	@Override
	public void setReturnCode(String returnCode) {
		_e2eTraceRequest.setReturnCode(returnCode);
	}

	@Override
	public void setBytesSent(long bytesSent) {
		_e2eTraceRequest.setByteCountSent(bytesSent);
	}

	@Override
	public void setBytesReceived(long bytesReceived) {
		_e2eTraceRequest.setByteCountReceived(bytesReceived);
	}

	@Override
	public void setDuration(long duration) {
		_e2eTraceRequest.setDuration(duration);
	}

	/**
	 * The four mark methods map first and last byte sent to markSending and markSent, and first
	 * and last byte received to markReceiving and markReceived. Each pair brackets one transfer
	 * phase.
	 */
	@Override
	public void markFirstByteSent() {
		_e2eTraceRequest.markSending();
	}

	@Override
	public void markLastByteSent() {
		_e2eTraceRequest.markSent();
	}

	@Override
	public void markFirstByteReceived() {
		_e2eTraceRequest.markReceiving();
	}

	@Override
	public void markLastByteReceived() {
		_e2eTraceRequest.markReceived();
	}
}
