package com.pelrolio.agentry.core;

import com.pelrolio.agentry.standin.StandInCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's threads: the thread runs the work the stand-in keeps under the
 * thread's reference.
 */
@Implements(AgentryNativeThread.class)
public class ShadowAgentryNativeThread {

    @Implementation
    protected void runNativeThread(long nativeThreadCxxObj) {
        StandInCore.current().runWork(nativeThreadCxxObj);
    }
}
