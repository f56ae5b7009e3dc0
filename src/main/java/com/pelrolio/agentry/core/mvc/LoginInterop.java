/*
 * Sits between a login view and a native controller. The view pushes the entered user ID and
 * password and reads captions, labels, hints, an image and the user-ID case setting. It also
 * triggers actions such as showing the about box, leaving demo mode and SAML sign-in. Each wrapper
 * runs beginNativeMethodCall and returns a fixed default if isNativeObjectValid is false;
 * otherwise it calls a private native with getNativeObjectReference, then calls
 * endNativeMethodCall in a finally block. Defaults are an empty string, null for the image, false
 * for boolean queries and actions, and MIXED for the user-ID case; setters do nothing.
 */
package com.pelrolio.agentry.core.mvc;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.UserNameCase;

/**
 * Interop Proxy class for LoginModelController
 */
public class LoginInterop extends InputInterop<View> implements LoginModelController
{
    @Override
    public void createUI()
    {
        // Delegates to the ClientUIManagerInterop singleton's createLoginUI with this proxy;
        // unlike the other methods it makes no native call and no validity check.
        ClientUIManagerInterop.getInstance().createLoginUI(this);
    }

    @Override
    public void setUserID(String userID)
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                // If the native object is invalid, the user ID is dropped silently; callers get no
                // signal that it was not forwarded.
                return;
            }
            // This native takes the value first and the reference second, the reverse of the
            // reference-first natives such as resetClient in AboutBoxInterop.
            userID(userID, getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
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
            // The password string is forwarded as given; nothing here trims or checks it.
            password(password, getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }

    private native void userID(String userID, long nativeRef);
    
    private native void password(String password, long nativeRef);
    
    @Override
    public String getDialogCaptionStyle1()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            // Like every text getter in this class, it yields an empty string, never null, when
            // the object is invalid.
            return dialogCaptionStyle1(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String dialogCaptionStyle1(long nativeRef);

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
    
    private native String okButtonText(long nativeRef);
    
    @Override
    public String getUserIDLabelText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return userIDLabelText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String userIDLabelText(long nativeRef);
    
    @Override
    public String getUserIDHintText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return userIDHintText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String userIDHintText(long nativeRef);
    
    @Override
    public UserNameCase getUserIDCase()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                // MIXED is returned when the native object is invalid, so callers cannot tell that
                // case from a native MIXED result.
                return UserNameCase.MIXED;
            }
            return userIDCase(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native UserNameCase userIDCase(long nativeRef);
    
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
    
    private native String passwordLabelText(long nativeRef);
    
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
    
    private native String passwordHintText(long nativeRef);

    @Override
    public String getAboutButtonText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return aboutButtonText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String aboutButtonText(long nativeRef);
    
    /**
     * Shares its name with the public getter below; the long parameter selects this native
     * overload.
     */
    private native AgentryImage getLoginImage(long nativeRef);
    
    @Override
    public AgentryImage getLoginImage()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                // Returns null rather than an empty value when the object is invalid, so views
                // must check for null before using the image.
                return null;
            }
            return getLoginImage(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public boolean showAboutBox()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return false;
            }
            // False also covers the invalid-object case, so the result alone does not show whether
            // the native call ran.
            return showAboutBox(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native boolean showAboutBox(long nativeRef);
    
    @Override
    public String getGoogleServicesUpdateDialogTitle()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            // The four dialog-text getters that follow share this pattern, each returning an empty
            // string when the object is invalid.
            return googleServicesUpdateDialogTitle(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }

    }
    
    private native String googleServicesUpdateDialogTitle(long nativeRef);
    
    @Override
    public String getGoogleServicesUpdateDialogMessage()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return googleServicesUpdateDialogMessage(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    
    }
    
    private native String googleServicesUpdateDialogMessage(long nativeRef);
    
    @Override
    public String getGoogleServicesUpdateDialogCheckboxText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return googleServicesUpdateDialogCheckboxText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    
    }
    
    private native String googleServicesUpdateDialogCheckboxText(long nativeRef);
    
    @Override
    public String getGoogleServicesUpdateDialogCancelButtonText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return googleServicesUpdateDialogCancelButtonText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String googleServicesUpdateDialogCancelButtonText(long nativeRef);

    @Override
    public boolean isDemoMode()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                // Reports false for an invalid object, so callers treat a lost controller as not
                // being in demo mode.
                return false;
            }
            return isDemoMode(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native boolean isDemoMode(long nativeRef);
    
    @Override
    public String getExitDemoButtonText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return exitDemoButtonText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String exitDemoButtonText(long nativeRef);
    
    @Override
    public boolean exitDemoMode()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return false;
            }
            // A false result means either an invalid object or a false native result.
            return exitDemoMode(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native boolean exitDemoMode(long nativeRef);
    
    @Override
    public String getSamlButtonText()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            return samlButtonText(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String samlButtonText(long nativeRef);
    
    @Override
    public boolean loginSAML()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return false;
            }
            // Same as exitDemoMode: false is returned both for an invalid object and for a false
            // native result.
            return loginSAML(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native boolean loginSAML(long nativeRef);
    
    @Override
    public boolean samlButtonEnabled()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                // Because false is the fallback, an invalid object makes the SAML button read as
                // disabled.
                return false;
            }
            return samlButtonEnabled(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native boolean samlButtonEnabled(long nativeRef);
    
    @Override
    public String getDisplayedUserIDString()
    {
        try
        {
            beginNativeMethodCall();
            if(!isNativeObjectValid())
            {
                return "";
            }
            // Reads the user-ID text the native side supplies; this wrapper does not fall back to
            // the value last passed to setUserID.
            return displayedUserIDString(getNativeObjectReference());
        }           
        finally
        {
            endNativeMethodCall();
        }
    }
    
    private native String displayedUserIDString(long nativeRef);
}
