/*
 * Base proxy for input screens that adds four calls to ModelControllerInterop: input processing,
 * the validation error message and caption, and screen completion, each forwarded to the native
 * controller. Each call runs beginNativeMethodCall and returns false, an empty string or nothing
 * when isNativeObjectValid is false. It ends with endNativeMethodCall in a finally block, so the
 * end call runs on every exit. The methods are final, so subclasses such as the login,
 * idle-timeout and about-box proxies inherit them unchanged.
 */
package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;

public abstract class InputInterop<VIEW extends View> extends ModelControllerInterop<VIEW> implements
        InputModelController
{
    @Override
    public final boolean processInput()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return false;
            }
            
            // A false result may come from an invalid native object as well as from the native
            // processing itself.
            return processInput(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }
    }
    
    @Override
    public final String validationErrorMessage()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return validationErrorMessage(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }        
    }
    
    @Override
    public final String validationErrorCaption()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return "";
            }
            
            return validationErrorCaption(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }        
    }

    /**
     * The ScreenResult is forwarded unchanged with the reference; with an invalid native object it
     * is dropped without notice.
     */
    @Override
    public final void uiComplete(ScreenResult result)
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return;
            }
            
            uiComplete(getNativeObjectReference(), result);
        }            
        finally
        {
            endNativeMethodCall();
        }
    }

    private native boolean processInput(long nativeRef);
    
    private native String validationErrorMessage(long nativeRef);
    
    private native String validationErrorCaption(long nativeRef);
    
    private native void uiComplete(long nativeRef, ScreenResult result);
    
}
