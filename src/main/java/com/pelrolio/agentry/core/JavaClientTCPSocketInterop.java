/*
 * Each public method wraps the private native method of the same name and adds the peer reference
 * from the base class as the first argument. All five follow one pattern: begin a native call,
 * return early if the peer is invalid, forward the arguments unchanged, and end the call in
 * finally.
 */
package com.pelrolio.agentry.core;

import com.pelrolio.agentry.internal.AgentryManagedObject;

/**
 * The core's callback for one JavaClientTCPSocketInterface: connection, TLS, close, received data
 * and errors are passed on to the native peer. Once the peer is gone, notifications are dropped.
 */
public class JavaClientTCPSocketInterop extends AgentryManagedObject {
    /**
     * ref is the native peer's reference, read through getNativeObjectReference just before each
     * call.
     */
    private native void notifySocketConnected(long ref);

    private native void notifyTLSConnected(long ref);

    private native void notifySocketClosed(long ref);

    private native void socketReceivedData(long ref, byte[] data, int length);

    private native void notifySocketError(long ref, int errorCode, String errorName, String message,
            String methodName, String fileName, int lineNumber);

    /**
     * The socket connected to its host.
     */
    public void notifySocketConnected() {
        try {
            // The validity check comes after beginNativeMethodCall, and the finally runs
            // endNativeMethodCall on every exit, including the early return and any exception from
            // the native call.
            beginNativeMethodCall();
            if (!isNativeObjectValid()) {
                return;
            }
            notifySocketConnected(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
    }

    /**
     * The TLS handshake completed.
     */
    public void notifyTLSConnected() {
        try {
            beginNativeMethodCall();
            if (!isNativeObjectValid()) {
                return;
            }
            notifyTLSConnected(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
    }

    /**
     * The server closed the connection.
     */
    public void notifySocketClosed() {
        try {
            beginNativeMethodCall();
            if (!isNativeObjectValid()) {
                return;
            }
            notifySocketClosed(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
    }

    /**
     * The first length bytes of data were read from the socket.
     */
    public void socketReceivedData(byte[] data, int length) {
        try {
            beginNativeMethodCall();
            if (!isNativeObjectValid()) {
                return;
            }
            // length, not data.length, tells the peer how many bytes of data are valid.
            socketReceivedData(getNativeObjectReference(), data, length);
        } finally {
            endNativeMethodCall();
        }
    }

    /**
     * A socket operation failed. errorCode and errorName come from the client's socket error code;
     * methodName, fileName and lineNumber locate the code that reported it.
     */
    public void notifySocketError(int errorCode, String errorName, String message, String methodName,
            String fileName, int lineNumber) {
        try {
            beginNativeMethodCall();
            if (!isNativeObjectValid()) {
                return;
            }
            // All six details are forwarded unchanged, with nothing built or formatted here.
            notifySocketError(getNativeObjectReference(), errorCode, errorName, message, methodName,
                    fileName, lineNumber);
        } finally {
            endNativeMethodCall();
        }
    }
}
