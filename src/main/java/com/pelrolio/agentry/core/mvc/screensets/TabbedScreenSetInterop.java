/*
 * Serves as both model controller and view for a screen set. createUI passes the object itself to
 * the shared ClientUIManagerInterop to get either a tile UI or a tabbed UI. The choice comes from
 * isTileScreenSet, which reads the flag from the native object.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

/**
 * TabbedScreenSetInterop is a screen set whose screens are shown as tabs, or as tiles when the
 * native screen set says so. It is both the model controller and its own TabbedScreenSetView.
 */
public class TabbedScreenSetInterop extends ScreenSetInterop<TabbedScreenSetView> implements
        TabbedScreenSetModelController, TabbedScreenSetView
{
    /**
     * Creates a tile or a tabbed screen set UI instance for the front end to consume.
     * 
     * @see com.pelrolio.agentry.core.mvc.ModelController#createUI()
     */
    @Override
    public void createUI()
    {
        // The UI is created through the shared manager. Its result is not stored here.
        ClientUIManagerInterop uiManager = ClientUIManagerInterop.getInstance();
        if (isTileScreenSet())
        {
            uiManager.createTileScreenSetUI(this);
        }
        else
        {
            uiManager.createTabbedScreenSetUI(this);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetModelController#isTileScreenSet()
     */
    @Override
    public boolean isTileScreenSet()
    {
        try
        {
            // Opened before the validity check so that the check and the native call share one
            // bracket. The finally block closes it on every exit, including the early false
            // return.
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                // Without a native object the screen set is taken as tabbed.
                return false;
            }
            // Goes to the private native overload, which takes the native reference as a long.
            return isTileScreenSet(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /*
     * Native methods
     */

    private native boolean isTileScreenSet(long nativeObject);

}
