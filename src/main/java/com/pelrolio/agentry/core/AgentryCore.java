/*
 * The static initializer runs before either native method can be called, so a missing library
 * fails the class's first use with UnsatisfiedLinkError.
 */
package com.pelrolio.agentry.core;

/**
 * Entry points that start and stop the native core. Loading the class loads the core's library.
 */
public class AgentryCore {
    static {
        System.loadLibrary("agentrycore");
    }

    /**
     * Starts the core, which then creates the managers' peers and shows its first screen.
     */
    public static native void startCore();

    /**
     * Stops the core and releases its native objects.
     */
    public static native void exitCore();
}
