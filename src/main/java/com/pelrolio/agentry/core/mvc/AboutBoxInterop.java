/*
 * Lets an about-box view read application details, reset and export options and end-to-end tracing
 * settings from a native controller, and ask that controller to reset the client, export its
 * database or delete the restore database. Each method except createUI and the natives follows one
 * pattern. It calls beginNativeMethodCall, then returns a fixed default if isNativeObjectValid is
 * false, otherwise passes getNativeObjectReference to a native method, and calls
 * endNativeMethodCall in a finally block. That finally block runs on every exit path, including
 * the early return and any exception. The defaults are an empty string, null, 0, false, the Off
 * trace level, or doing nothing for the setter.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;

/**
 * Interop Proxy class for AboutBoxModelController
 */
public class AboutBoxInterop extends InputInterop<View> implements AboutBoxModelController
{

    /**
     * Delegates to the ClientUIManagerInterop singleton's createAboutBoxUI, passing this proxy; no
     * native call or validity check happens here.
     */
    @Override
    public void createUI()
    {
        ClientUIManagerInterop.getInstance().createAboutBoxUI(this);                
    }

    /**
     * Public native overload that takes the raw native reference; the no-argument getAppName below
     * wraps it with the validity check and the begin and end calls.
     */
    public native String getAppName(long nativeRef);

    @Override
    public String getAppName()
    {
        try
        {
            // Called before the validity check, so both the check and the native call sit between
            // the begin and end calls.
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                // An invalid native object yields an empty string rather than null; the finally
                // block still ends the call.
                return "";
            }
            
            return getAppName(getNativeObjectReference());
        }            
        finally
        {
            // Runs on every exit path, including the early return above and any exception from the
            // native call, so each begin is matched by one end.
            endNativeMethodCall();
        }
    }

    public native String getAppPublishedVersion (long nativeRef);

    @Override
    public String getAppPublishedVersion()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            // Same bracket and empty-string default as getAppName; only the native method differs.
            return getAppPublishedVersion(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    public native String getAgentryVersion(long nativeRef);

    @Override
    public String getAgentryVersion()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return getAgentryVersion(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    public native String getCopyrightText(long nativeRef);

    @Override
    public String getCopyrightText()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return getCopyrightText(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    public native  AgentryImage getAboutBoxImage (long nativeRef);

    @Override
    public AgentryImage getAboutBoxImage()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                // Unlike the string getters, the image getter returns null when the native object
                // is invalid, so callers must check for null before using the image.
                return null;
            }
            
            return getAboutBoxImage(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    public native int getAllowedResetTypes(long nativeRef);

    @Override
    public int getAllowedResetTypes()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                // An invalid native object gives 0, so callers cannot tell that case from a native
                // result of 0.
                return 0;
            }
            
            return getAllowedResetTypes(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    public native boolean resetClient(long nativeRef, ClientResetType resetType);

    @Override
    public boolean resetClient(ClientResetType resetType)
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return false;
            }
            
            // resetType is forwarded as given together with the reference; a false result may mean
            // either an invalid native object or a false native result.
            return resetClient(getNativeObjectReference(), resetType);
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    public native boolean exportClientDatabase(long nativeRef);

    @Override
    public boolean exportClientDatabase()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return false;
            }
            
            // As with resetClient, false here also covers the invalid-object case.
            return exportClientDatabase(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    public native boolean deleteClientRestoreDatabase(long nativeRef);

    @Override
    public boolean deleteClientRestoreDatabase()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return false;
            }
            
            // Same pattern as exportClientDatabase: the native boolean is returned unchanged, or
            // false when the object is invalid.
            return deleteClientRestoreDatabase(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public boolean getAllowsExportClientDatabase()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return false;
            }
            
            // Calls the private native allowsExportClientDatabase, whose name differs from this
            // getter, so it is not an overload of it.
            return allowsExportClientDatabase(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native boolean allowsExportClientDatabase(long objRef);
 
    @Override
    public String getClientResetCommandText()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            // The remaining text getters follow this shape: the native string is returned as is,
            // and an empty string comes back when the object is invalid.
            return getClientResetCommandText(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String getClientResetCommandText(long objRef);

    @Override
    public String getClientResetDemoCommandText()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return getClientResetDemoCommandText(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String getClientResetDemoCommandText(long objRef);

    @Override
    public String getExportClientDatabaseText()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return getExportClientDatabaseText(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String getExportClientDatabaseText(long objRef);
 
    @Override
    public String getClearUserDataText()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return getClearUserDataText(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String getClearUserDataText(long objRef);

    @Override
    public String getAboutBoxTitle()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return getAboutBoxTitle(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String getAboutBoxTitle(long objRef);

    @Override
    public AgentryE2ETraceLevel getUserE2ETracingLevel()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                // Off is returned when the native object is invalid, so a caller reading the level
                // after the controller is gone sees Off.
                return AgentryE2ETraceLevel.Off;
            }
            
            return getUserE2ETracingLevel(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native AgentryE2ETraceLevel getUserE2ETracingLevel(long objRef);

    @Override
    public void setUserE2ETracingLevel(AgentryE2ETraceLevel traceLevel)
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                // Setting a level on an invalid object is silently ignored; no error reaches the
                // caller.
                return;
            }
            
            // The level is forwarded unchanged, including null if the caller passes null.
            setUserE2ETracingLevel(getNativeObjectReference(), traceLevel);
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native void setUserE2ETracingLevel(long objRef, AgentryE2ETraceLevel traceLevel);

    @Override
    public String getE2ETracingLevelLabelText()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return getE2ETracingLevelLabelText(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String getE2ETracingLevelLabelText(long objRef);

    @Override
    public String getUserE2ETracingLevelText(AgentryE2ETraceLevel traceLevel)
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            // Forwards the given level with the reference and returns the native text; every level
            // yields an empty string when the object is invalid.
            return getUserE2ETracingLevelText(getNativeObjectReference(), traceLevel);
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String getUserE2ETracingLevelText(long objRef, AgentryE2ETraceLevel traceLevel);
}
