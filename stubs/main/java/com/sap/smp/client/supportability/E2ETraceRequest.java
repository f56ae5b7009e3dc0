package com.sap.smp.client.supportability;

/**
 * Stand-in for the supportability library: one traced request with its headers, sizes, times and
 * the passport header that ties it to its transaction on the server.
 */
public class E2ETraceRequest {
    private final String _transactionId;
    private final int _step;
    private final int _number;
    private String _requestLine = "";
    private String _requestHeaders = "";
    private String _responseHeaders = "";
    private String _returnCode = "";
    private long _bytesSent;
    private long _bytesReceived;
    private long _duration;
    private long _sending;
    private long _sent;
    private long _receiving;
    private long _received;
    private boolean _ended;

    E2ETraceRequest(String transactionId, int step, int number) {
        _transactionId = transactionId;
        _step = step;
        _number = number;
    }

    /**
     * The transaction ID, step and request number, hex encoded.
     */
    public String getPassportHttpHeader() {
        return _transactionId + String.format("%04X%04X", _step, _number);
    }

    public void setRequestLine(String requestLine) {
        _requestLine = requestLine;
    }

    public void setRequestHeaders(String requestHeaders) {
        _requestHeaders = requestHeaders;
    }

    public void setResponseHeaders(String responseHeaders) {
        _responseHeaders = responseHeaders;
    }

    public void setReturnCode(String returnCode) {
        _returnCode = returnCode;
    }

    public void setByteCountSent(long bytes) {
        _bytesSent = bytes;
    }

    public void setByteCountReceived(long bytes) {
        _bytesReceived = bytes;
    }

    public void setDuration(long duration) {
        _duration = duration;
    }

    public void markSending() {
        _sending = System.currentTimeMillis();
    }

    public void markSent() {
        _sent = System.currentTimeMillis();
    }

    public void markReceiving() {
        _receiving = System.currentTimeMillis();
    }

    public void markReceived() {
        _received = System.currentTimeMillis();
    }

    public void endRequest() {
        _ended = true;
    }

    void appendTo(StringBuilder btx) {
        btx.append("<Request number=\"").append(_number).append("\" ended=\"").append(_ended)
                .append("\" passport=\"").append(getPassportHttpHeader())
                .append("\" returnCode=\"").append(E2ETraceTransaction.escape(_returnCode))
                .append("\" bytesSent=\"").append(_bytesSent).append("\" bytesReceived=\"").append(_bytesReceived)
                .append("\" duration=\"").append(_duration)
                .append("\" sending=\"").append(_sending).append("\" sent=\"").append(_sent)
                .append("\" receiving=\"").append(_receiving).append("\" received=\"").append(_received).append("\">")
                .append("<RequestLine>").append(E2ETraceTransaction.escape(_requestLine)).append("</RequestLine>")
                .append("<RequestHeaders>").append(E2ETraceTransaction.escape(_requestHeaders)).append("</RequestHeaders>")
                .append("<ResponseHeaders>").append(E2ETraceTransaction.escape(_responseHeaders)).append("</ResponseHeaders>")
                .append("</Request>");
    }
}
