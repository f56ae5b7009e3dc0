package com.pelrolio.agentry.internal;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base class that ensures a Java interoperability object is prevented from calling
 * into native methods once their C++ peer is destroyed.
 */
public abstract class AgentryManagedObject {
    /**
     * -1 means no peer has been assigned yet and still counts as valid; only 0 marks a destroyed
     * peer.
     */
    private long _nativeObjectRef = -1;
    /**
     * Native calls share the read lock, and changing the reference takes the write lock, so the
     * reference cannot change during a call.
     */
    private ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();

    /**
     * Initializes a new instance of the AgentryManagedObject class.
     */
    protected AgentryManagedObject() {}

    /**
     * Initializes a new instance of the AgentryManagedObject class with a reference
     * to the native object a peer of this managed object.
     */
    protected AgentryManagedObject(long nativeObjectRef) {
        _nativeObjectRef = nativeObjectRef;
    }

    /**
     * Called just before a native method call begins.
     */
    protected void beginNativeMethodCall() { _lock.readLock().lock(); }

    /**
     * Called just after a native method call ends.
     */
    protected void endNativeMethodCall() { _lock.readLock().unlock(); }

    /**
     * Sets the pointer to the managed object's C++ peer.
     */
    final void setNativeObjectReference(long nativeObjectRef) {
        // A read lock cannot be upgraded, so a thread inside a native call must drop its read hold
        // before taking the write lock or it deadlocks. Unlocking throws when this thread holds no
        // read lock, which is how that case is detected.
        boolean holdingReadLock = false;
        try { _lock.readLock().unlock(); holdingReadLock = true; } catch (IllegalMonitorStateException ex) {}

        try {
            _lock.writeLock().lock();
            _nativeObjectRef = nativeObjectRef;
            // Retaking the read lock before releasing the write lock is a permitted downgrade and
            // keeps the caller's begin and end calls balanced.
            if (holdingReadLock)
                _lock.readLock().lock();
        } finally {
            _lock.writeLock().unlock();
        }
    }

    /**
     * Returns the reference to the C++ peer, throwing an IllegalStateException
     * if the peer was destroyed.
     */
    protected long getNativeObjectReference() {
        long nativeObjectRef = _nativeObjectRef;
        if (0 == nativeObjectRef)
            throw new IllegalStateException("Attempt to call a JNI native method after a Java object's C++ peer was destroyed");
        return nativeObjectRef;
    }
    
    /**
     * Returns true if this managed object references a valid native object.
     */
    protected boolean isNativeObjectValid() {
        return _nativeObjectRef != 0;
    }

    /**
     * Obtains a native method context to ensure that any native methods invocations
     * made within it are memory safe.
     *
     * Check the result of this method for null before calling into native code.
     *
     * Example:
     *
     * public void method() {
     *     try (NativeMethodCallContext context = getNativeMethodCallContext()) {
     *         nativeMethod();
     *     }
     * }
     *
     * @return A NativeMethodCallContext instance if this object's native
     *         object is valid, otherwise returns null.
     */
    public NativeMethodCallContext getNativeMethodCallContext() {
        // Constructing the context takes the read lock, so the check below cannot race with
        // setNativeObjectReference.
        NativeMethodCallContext nativeMethodCallContext = new NativeMethodCallContext(this);

        // Must be called after construction of nativeMethodCallContext, since there already is a
        // read lock held.
        if (!isNativeObjectValid()) {
            // The caller gets null and will never close it, so the read lock is released here.
            nativeMethodCallContext.close();
            nativeMethodCallContext = null;
        }

        return nativeMethodCallContext;
    }

    /**
     * Notifies the managed object that its native peer was destroyed.
     */
    protected void agentryManagedObjectDestroyed() {}
}
