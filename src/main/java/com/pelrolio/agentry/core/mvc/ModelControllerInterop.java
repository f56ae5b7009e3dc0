package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.internal.AgentryManagedObject;

/**
 * Base proxy that forwards the UI lifecycle to a native model controller. It is also a View, so
 * destroyUI passes on to the attached view.
 */
public abstract class ModelControllerInterop<VIEW extends View> extends AgentryManagedObject implements ModelController, View
{    
    protected VIEW _view;

    public void setView(View view)
    {
        // Unchecked cast: under erasure nothing is verified here, so a view of another type is
        // stored without error and fails only where it is used as VIEW.
        _view = (VIEW) view;
    }

    public VIEW getUI()
    {
        return _view;
    }

    @Override
    public final void onUIInitialized()
    {
        try
        {
            // Each lifecycle call is skipped once the native object is gone. The finally closes
            // the bracket on every path, including the early return.
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                return;
            }
            onUIInitialized(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public final void onUIVisible()
    {
        try
        {
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                return;
            }
            onUIVisible(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public final void onUIHidden()
    {
        try
        {
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                return;
            }
            onUIHidden(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public final void onUIDestroyed()
    {
        try
        {
            beginNativeMethodCall();
            
            if(!isNativeObjectValid())
            {
                return;
            }
            
            onUIDestroyed(getNativeObjectReference());
        }            
        finally
        {
            endNativeMethodCall();
        }        
    }
    
    @Override
    public final void destroyUI()
    {
        if(_view != null)
        {
            // The view is released after its own destroyUI, so a second call finds null and does
            // nothing.
            _view.destroyUI();
            _view = null;
        }
    }

    /**
     * Called when the UI element specified in the above create call has been initialized.
     *
     */
    private native void onUIInitialized(long nativeRef);

    /**
     * Called when the UI element specified in the above create call has been displayed on the screen (made visible).
     *
     */
    private native void onUIVisible(long nativeRef);

    /**
     * Called when the UI element specified in the above create call has been hidden from view.
     */
    private native void onUIHidden(long nativeRef);

    /**
     * Called when the UI element specified in the above create call has been discarded from memory.
     *
     */
    private native void onUIDestroyed(long nativeRef);

    @Override
    public boolean isCoreMCValid()
    {
       // Reads validity without opening a native call bracket.
       return isNativeObjectValid();
    }
}
