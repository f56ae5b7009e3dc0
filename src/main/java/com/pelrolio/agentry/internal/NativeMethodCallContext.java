package com.pelrolio.agentry.internal;

/**
 * Implements AutoCloseable so a native method call context is automatically
 * released at the end of a block scope.
 *
 * See AgentryManagedObject.getNativeMethodCallContext for usage information.
 */
public class NativeMethodCallContext implements AutoCloseable {
    private AgentryManagedObject _object;

    /**
     * Takes a read hold; close each instance exactly once, on the thread that created it.
     */
    NativeMethodCallContext(AgentryManagedObject object) {
        _object = object;
        _object.beginNativeMethodCall();
    }

    @Override
    public void close() {
        // A second close, or a close on another thread, throws IllegalMonitorStateException once
        // no hold is left.
        _object.endNativeMethodCall();
    }
}
