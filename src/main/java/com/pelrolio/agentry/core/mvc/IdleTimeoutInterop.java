/*
 * Forwards an idle-timeout view's password entry and exit action to a native controller and reads
 * its button, label and hint texts and an image. The native methods are declared first. Each
 * public wrapper brackets one native call with beginNativeMethodCall and endNativeMethodCall.
 * Between them it checks isNativeObjectValid and returns an empty string, null or nothing when the
 * object is invalid. The view type is IdleTimeoutView.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.ClientUIManagerInterop;

/**
 * Interop Proxy class for IdleTimeoutModelController
 */
public class IdleTimeoutInterop extends InputInterop<IdleTimeoutView> implements IdleTimeoutModelController
{

    /**
     * Unlike most natives here, the value comes before the native reference; reordering the
     * parameters changes the native method's signature.
     */
    private native void password(String password, long nativeRef);

    /**
     * Public, unlike the other natives in this class, and overloaded by the no-argument
     * onExitPressed below through its long parameter.
     */
    public native void onExitPressed(long nativeRef);
  
    private native String okButtonText(long nativeRef);
    
    private native String exitButtonText(long nativeRef);

    private native String passwordLabelText(long nativeRef);
    
    private native String passwordHintText(long nativeRef);
    
    private native AgentryImage getLoginImage(long nativeRef);
    
    @Override
    public void onExitPressed()
    {
        try
        {
            beginNativeMethodCall();
            // The validity check runs inside the bracket; an invalid object turns the exit request
            // into a no-op while the finally block still ends the call.
            if(!isNativeObjectValid())
            {
                return;
            }
            onExitPressed(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
        
    @Override
    public void createUI()
    {
        // Hands this proxy to the ClientUIManagerInterop singleton's createIdleTimeoutUI; there is
        // no native call or validity check here.
        ClientUIManagerInterop.getInstance().createIdleTimeoutUI(this);
    }
    
    @Override
    public void setPassword(String password)
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return;
            }
            // The password is forwarded as given; if the object was invalid it was already dropped
            // above without any signal to the caller.
            password(password, getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    @Override
    public String getOkButtonText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return okButtonText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    @Override
    public String getExitButtonText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return exitButtonText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    @Override
    public String getPasswordLabelText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return passwordLabelText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    @Override
    public String getPasswordHintText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return passwordHintText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    @Override
    public AgentryImage getLoginImage()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                // The image getter falls back to null, not an empty string, so callers must check
                // for null.
                return null;
            }
            return getLoginImage(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }    

}
