package com.pelrolio.agentry.core.mvc;

/**
 * An Agentry Model-Controller bridge. Interop and Native model controllers implement this interface.
 *
 */
public interface ModelController
{

    /**
     * Called either a) when the native UI is created for the model controller or b) after setView is called and
     * before this method returns. In general, client-implemented model controllers will call their
     * ClientUIManager.create() method from this method.
     * 
     * <br/>
     * <br/>
     * NOTE: Be sure not to do heavy processing on the calling thread. Launch a new thread to do based on-screen work.
     */
    public abstract void createUI();

    /**
     * This method will return true if this ModelController Interop is valid. If it has been GC's e.g. screen navigation
     * has occurred, this method will become false.
     */
    public abstract boolean isCoreMCValid();

    /**
     * Called when the UI element specified in the above create call has been initialized.
     * 
     * <br/>
     * <br/>
     * NOTE: Changes to the UI should probably take place on the UI thread. Long running or heavy processing should take
     * place on a background/non-UI thread.
     */
    public abstract void onUIInitialized();

    /**
     * Called when the UI element specified in the above create call has been displayed on the screen (made visible).
     * 
     * <br/>
     * <br/>
     * NOTE: Changes to the UI should take place on the UI thread.
     */
    public abstract void onUIVisible();

    /**
     * Called when the UI element specified in the above create call has been hidden from view.
     */
    public abstract void onUIHidden();

    /**
     * Called when the UI element specified in the above create call has been discarded from memory.
     * 
     * <br/>
     * <br/>
     * NOTE: You should do any necessary "wrap up" processing when your UI gets this call. Be sure not to do heavy
     * processing on the calling thread. Launch a new thread to do based on-screen work.
     */
    public abstract void onUIDestroyed();
}
