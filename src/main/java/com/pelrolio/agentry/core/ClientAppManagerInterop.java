/*
 * Gives the Java client one shared handle on the native client app manager. Subclasses implement
 * the abstract platform operations (core start and exit, client reset, cached image bytes, the FCM
 * token). The concrete methods forward queries and commands to private native methods, keyed by
 * getNativeObjectReference. Each forwarding method calls beginNativeMethodCall, checks
 * isNativeObjectValid, calls native code, and calls endNativeMethodCall in a finally. The static
 * _instance is filled by the constructor and read by getInstance, so a subclass must be
 * constructed before anything calls getInstance.
 */
package com.pelrolio.agentry.core;

import com.pelrolio.agentry.internal.AgentryManagedObject;

/**
Singleton bridge to the native client app manager. The public wrappers
only call through to native code while the native object is valid, and
otherwise return a default value.
*/
public abstract class ClientAppManagerInterop extends AgentryManagedObject
{

    /**
     * A second construction throws IllegalStateException before _instance is touched, so the first
     * object stays registered.
     */
    protected ClientAppManagerInterop()
    {
        if(_instance != null)
        {
            throw new IllegalStateException("Can't make two of these, it's a singleton!");
        }
        // The assignment happens in the base constructor, so getInstance can hand out this object
        // before the subclass constructor body has finished.
        _instance = this;
    }

    /**
     * Throws instead of returning null when no subclass has been constructed yet. _instance is
     * private and only the constructor writes it, so once set it stays set.
     */
    public static ClientAppManagerInterop getInstance()
    {
        if (_instance == null)
        {
            throw new IllegalStateException("Can't access ClientAppManager instance before core has created it");
        }

        return _instance;
    }

    public abstract void exitCore(boolean blockingMethodNext);
    public abstract long getActivityCount();

    public abstract void startCore();
    public abstract void completeResetClient();
    public abstract void setLockoutInProgress();
    public abstract boolean getStoppingOrExitingCore();

    public abstract void removeCachedImage(String url);
    public abstract byte[] getCachedBitmapData(String url);
    public abstract void cacheBitmapData(String url, byte[] bytes);
    public abstract  void removeAllCachedImages();

    public abstract String getFcmToken();


    /**
     * These three natives are public and take the native reference directly. The same-named
     * overloads below fetch the reference themselves and return null instead of calling native
     * code when the native object is invalid.
     */
    public native IPCRuleResult evaluateRuleIPC(long nativeObjectReference, String moduleName, String ruleName);
    public native IPCResult runActionIPC(long nativeObjectReference, String moduleName, String actionName);
    public native IPCResult executeTransactionIPC(long nativeObjectReference, String moduleName, String transactionName, String[] receiveVariableNames, String[] receiveVariableValues);

    /**
     * Public native counterpart of getGenericErrorMessage(). The no-argument overload returns an
     * empty string instead of calling it when the native object is invalid.
     */
    public native String getGenericErrorMessage(long nativeObjectReference);

    /**
     * Same pattern as every forwarding method in this class. The finally runs endNativeMethodCall
     * on each exit path, including the early return for an invalid native object and any exception
     * from native code, so begin and end calls stay paired.
     */
    public boolean blockingTransactionActive()
    {
        try
        {
            beginNativeMethodCall();

            // The check comes after beginNativeMethodCall, so the validity test and the native
            // call sit inside the same begin/end bracket.
            if (!isNativeObjectValid())
            {
                // false means no blocking transaction whenever there is no usable native object.
                return false;
            }
            return blockingTransactionActive(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * With no valid native object the token is dropped; nothing stores it for a later call.
     */
    public void processFcmToken(String fcmToken)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            processFcmToken(getNativeObjectReference(), fcmToken);
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * The flag goes to native code unchanged; with no valid native object the status is discarded.
     */
    public void sendConnectivityStatus(boolean network)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            sendConnectivityStatus(getNativeObjectReference(), network);
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public void handleRemoteNotification()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            handleRemoteNotification(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }


    /**
     * Reports false, not development mode, whenever the native object is invalid.
     */
    public boolean isDevelopmentMode()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return false;
            }
            return isDevelopmentMode(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public String getGenericErrorMessage()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                // Empty string, not null, on the invalid path, so callers can display or
                // concatenate the result without a null check for that case.
                return "";
            }
            return getGenericErrorMessage(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }


    public IPCRuleResult evaluateRuleIPC(String moduleName, String ruleName)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                // IPC wrappers return null on the invalid path, unlike the string getters, so
                // callers must null-check the result.
                return null;
            }
            return evaluateRuleIPC(getNativeObjectReference(), moduleName, ruleName);
        }
        finally
        {
            endNativeMethodCall();
        }

    }


    public IPCResult runActionIPC(String moduleName, String actionName)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return null;
            }
            return runActionIPC(getNativeObjectReference(), moduleName, actionName);
        }
        finally
        {
            endNativeMethodCall();
        }

    }


    /**
     * receiveVarNames and receiveVarValues reach native code as two separate arrays; this wrapper
     * does not compare their lengths or check them for null.
     */
    public IPCResult executeTransactionIPC(String moduleName, String transactionName, String[] receiveVarNames, String[] receiveVarValues)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return null;
            }
            return executeTransactionIPC(getNativeObjectReference(), moduleName, transactionName, receiveVarNames, receiveVarValues);
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public boolean allowScreenShare()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return false;
            }
            return allowScreenShare(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public int getIdleTimeoutValueSecs()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                // 0 on the invalid path, which a caller cannot tell apart from a native timeout of
                // 0.
                return 0;
            }
            return getIdleTimeoutValueSecs(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public void shutDown()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                // Unlike the other wrappers, the invalid path ends the process with status 0
                // instead of returning a default. System.exit does not return normally, so the
                // following return and the finally's endNativeMethodCall are not reached on this
                // path.
                System.exit(0);
                return;
            }
            // With a valid native object, the shutdown is left to native code; this method does
            // not exit the process itself.
            shutDown(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * This getter and the four text getters after it return an empty string when the native object
     * is invalid, so labels built from them come out blank rather than null.
     */
    public String getLogoutPromptMessage()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return "";
            }
            return getLogoutPromptMessage(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public String getLogoutButtonText()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return "";
            }
            return getLogoutButtonText(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public String getOKButtonText()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return "";
            }
            return getOKButtonText(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public String getCancelButtonText()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return "";
            }
            return getCancelButtonText(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public String getTimeZoneDialogTitle()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return "";
            }
            return getTimeZoneDialogTitle(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public void executeLoginModuleAction()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            executeLoginModuleAction(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * false on the invalid path, so a caller that checks this before executeLoginModuleAction
     * skips the action then.
     */
    public boolean allowExecuteLoginModuleAction()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return false;
            }
            return allowExecuteLoginModuleAction(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * Private native implementations. Each is reached only through the public wrapper of the same
     * name above and gets the reference from getNativeObjectReference.
     */
    private native boolean blockingTransactionActive(long nativeObjectReference);
    private native void processFcmToken(long nativeObjectReference,String fcmToken);
    private native void sendConnectivityStatus(long nativeObjectReference, boolean network);
    private native void handleRemoteNotification(long nativeObjectReference);

    private native boolean isDevelopmentMode(long nativeObjectReference);
    private native void executeLoginModuleAction(long nativeObjectReference);
    private native boolean allowExecuteLoginModuleAction(long nativeObjectReference);
    private native boolean allowScreenShare(long nativeObjectReference);
    private native int getIdleTimeoutValueSecs(long nativeObjectReference);
    private native void shutDown(long nativeObjectReference);
    private native String getLogoutPromptMessage(long nativeObjectReference);
    private native String getLogoutButtonText(long nativeObjectReference);
    private native String getTimeZoneDialogTitle(long nativeObjectReference);
    private native String getOKButtonText(long nativeObjectReference);
    private native String getCancelButtonText(long nativeObjectReference);

    /**
     * Static, so there is one value per loaded class for the whole process. It is written only by
     * the constructor.
     */
    private static ClientAppManagerInterop _instance;
}
