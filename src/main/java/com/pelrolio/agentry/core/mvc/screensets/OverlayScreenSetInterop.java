package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

/**
 * OverlayScreenSetInterop is a screen set in which, when active, the screens in this screen set will be directly on
 * top of whatever data is owned by the screen set beneath it.
 */

public class OverlayScreenSetInterop extends ScreenSetInterop<OverlayScreenSetView> implements
        OverlayScreenSetModelController, OverlayScreenSetView
{
    /*
     * Creates an OverlayScreenSet UI instance for the front end to consume.
     * 
     * @see com.pelrolio.agentry.core.mvc.screensets.OverlayScreenSetModelController#createUI()
     */
    @Override
    public void createUI()
    {
        // The UI is created through the shared manager. Its result is not stored here.
        ClientUIManagerInterop.getInstance().createOverlayScreenSetUI(this);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.pelrolio.agentry.core.mvc.screensets.OverlayScreenSetView#getHeight()
     */
    @Override
    public int getHeight() {
        // Size is read from native code on every call, not cached.
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                // 0 is returned when the native object is gone. Callers get a zero-sized overlay,
                // not an error.
                return 0;
            }
            return getHeight(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /*
     * {@inheritDoc}
     * 
     * @see com.pelrolio.agentry.core.mvc.screensets.OverlayScreenSetView#getWidth()
     */
    @Override
    public int getWidth() {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return 0;
            }
            return getWidth(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /*
     * Native methods
     */

    private native int getHeight(long nativeObject);

    private native int getWidth(long nativeObject);

}
