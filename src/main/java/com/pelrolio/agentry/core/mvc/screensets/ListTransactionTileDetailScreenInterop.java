/*
 * List tile detail screen that can also finish or cancel an inline tile transaction in native
 * code. It installs its own UI by overriding the factory step that the parent constructor calls.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

public class ListTransactionTileDetailScreenInterop extends ListTileDetailScreenInterop
        implements ListTransactionTileDetailScreenModelController, ListTransactionTileDetailScreenView
{
    public ListTransactionTileDetailScreenInterop(ScreenSetView screenSetUI)
    {
        // The parent constructor calls createScreen, which dispatches to the override below, so
        // _screen holds the transaction tile UI once this returns.
        super(screenSetUI);
    }

    @Override
    public void createScreen(ScreenSetView screenSetUI)
    {
        _screen = ClientUIManagerInterop.getInstance().createListTransactionTileDetailScreenUI(this, screenSetUI);

    }

    /*
     * Compose our inline tile transaction in native code.
     */
    @Override
    public boolean finishInlineTransaction()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                // An invalid native object means the transaction is reported as not finished.
                return false;
            }

            return finishInlineTransaction(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /*
     * A call to cancel our inline tile edit in native code.
     */
    @Override
    public void cancelInlineTransaction()
    {
        try
        {
            beginNativeMethodCall();

            // Cancelling does nothing when the native object is invalid.
            if (isNativeObjectValid())
            {
                cancelInlineTransaction(getNativeObjectReference());
            }
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    private native boolean finishInlineTransaction(long nativeObject);

    private native void cancelInlineTransaction(long nativeObject);
}
