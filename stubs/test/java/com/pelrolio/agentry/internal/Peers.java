package com.pelrolio.agentry.internal;

/**
 * Stand-in for the native core: sets the peer reference of an Interop, as the core does when it
 * creates or destroys the Interop's C++ peer.
 */
public final class Peers {
    private Peers() {}

    public static void set(AgentryManagedObject managedObject, long nativeObjectRef) {
        managedObject.setNativeObjectReference(nativeObjectRef);
    }
}
