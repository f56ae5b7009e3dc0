package com.pelrolio.agentry.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's socket callbacks: what the client's socket reports reaches the
 * stand-in transmit that made the socket (StandInTransmit).
 */
@Implements(JavaClientTCPSocketInterop.class)
public class ShadowJavaClientTCPSocketInterop {

    @Implementation
    protected void notifySocketConnected(long ref) {
        StandInTransmit transmit = StandInTransmit.of(ref);
        if (transmit != null) {
            transmit.connected();
        }
    }

    @Implementation
    protected void notifyTLSConnected(long ref) {
        StandInTransmit transmit = StandInTransmit.of(ref);
        if (transmit != null) {
            transmit.tlsConnected();
        }
    }

    @Implementation
    protected void notifySocketClosed(long ref) {
        StandInTransmit transmit = StandInTransmit.of(ref);
        if (transmit != null) {
            transmit.closed();
        }
    }

    @Implementation
    protected void socketReceivedData(long ref, byte[] data, int length) {
        StandInTransmit transmit = StandInTransmit.of(ref);
        if (transmit != null) {
            transmit.received(data, length);
        }
    }

    @Implementation
    protected void notifySocketError(long ref, int errorCode, String errorName, String message,
            String methodName, String fileName, int lineNumber) {
        StandInTransmit transmit = StandInTransmit.of(ref);
        if (transmit != null) {
            transmit.error(errorCode, errorName, message, methodName, fileName, lineNumber);
        }
    }
}
