/*
 * Runs a native routine on its own named thread. The constructor stores the native handle and
 * starts the thread at once, and run passes that handle to runNativeThread.
 */
package com.pelrolio.agentry.core;

public final class AgentryNativeThread extends Thread {
    private long _nativeThreadCxxObj;

    public AgentryNativeThread(long nativeThreadCxxObj) {
        super("Agentry Native Thread");

        _nativeThreadCxxObj = nativeThreadCxxObj;

        //Get it started right away
        start();
    }

    @Override
    public void run() {
        runNativeThread(_nativeThreadCxxObj);
    }

    private native void runNativeThread(long nativeThreadCxxObj);
}
