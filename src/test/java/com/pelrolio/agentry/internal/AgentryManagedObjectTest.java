/*
 * Checks the peer-reference rules of AgentryManagedObject through ServerSelectionInterop. A
 * reference of zero marks the peer destroyed: validity turns false, no call context is handed out,
 * and reading the reference throws. Wrappers must then return fallbacks without reaching native
 * code. Changing the reference while a caller holds a call context must leave that caller's single
 * read hold intact.
 */
package com.pelrolio.agentry.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.ServerSelectionInterop;

import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The rules every Interop rests on, run on a plain JVM where no core library is loaded: a native
 * method that were reached would throw UnsatisfiedLinkError.
 */
public class AgentryManagedObjectTest {

    @Test
    public void aNewPeerIsValidAndZeroMeansDestroyed() {
        ServerSelectionInterop interop = new ServerSelectionInterop();
        NativeMethodCallContext context = interop.getNativeMethodCallContext();
        assertNotNull(context);
        // Closing the context at once releases the read hold it took before the validity check.
        context.close();
        assertTrue(interop.isCoreMCValid());

        ((AgentryManagedObject) interop).setNativeObjectReference(0);
        // After the reference is set to zero, validity, the call context and the reference getter
        // all report the destroyed state.
        assertFalse(interop.isCoreMCValid());
        assertNull(interop.getNativeMethodCallContext());
        try {
            // A zero reference is never returned; reading it throws IllegalStateException.
            interop.getNativeObjectReference();
            fail("a destroyed peer has no reference");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void wrappersOfADestroyedPeerReturnTheirFallbacksWithoutReachingTheCore() {
        ServerSelectionInterop interop = new ServerSelectionInterop();
        ((AgentryManagedObject) interop).setNativeObjectReference(0);

        // On a live peer each of these calls would reach native code and throw
        // UnsatisfiedLinkError here, so these fallbacks show the destroyed check runs first.
        assertEquals("", interop.getOKButtonText());
        assertEquals("", interop.validationErrorCaption());
        assertFalse(interop.processInput());
        interop.setURL("http://localhost");
        // values()[0] supplies some ScreenResult without depending on a particular constant.
        interop.uiComplete(ScreenResult.values()[0]);
        interop.onUIVisible();
    }

    @Test
    public void settingThePeerDuringANativeCallKeepsTheCallersHoldBalanced() throws Exception {
        ServerSelectionInterop interop = new ServerSelectionInterop();
        // This context keeps one read hold open across the set below, as a native call in progress
        // would.
        NativeMethodCallContext context = interop.getNativeMethodCallContext();
        ((AgentryManagedObject) interop).setNativeObjectReference(7);
        // The set succeeds while this same thread holds the read hold, and the new value is
        // visible at once.
        assertEquals(7, interop.getNativeObjectReference());
        context.close();
        try {
            // A second close throws IllegalMonitorStateException, which proves the set neither
            // added nor dropped a hold for this caller.
            context.close();
            fail("the caller held exactly one read hold");
        } catch (IllegalMonitorStateException expected) {
        }

        // No hold is left behind, so another thread can take the write lock.
        ExecutorService other = Executors.newSingleThreadExecutor();
        try {
            // A set from another thread needs the write lock; any leftover read hold would make
            // get() time out after five seconds.
            other.submit(() -> ((AgentryManagedObject) interop).setNativeObjectReference(0)).get(5, TimeUnit.SECONDS);
        } finally {
            other.shutdownNow();
        }
        assertFalse(interop.isCoreMCValid());
    }
}
