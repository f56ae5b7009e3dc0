/*
 * Detail screen bridge for list tiles. It builds its UI through an overridable factory step and
 * can ask native code to move the screen to another row.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

public class ListTileDetailScreenInterop extends DetailScreenBaseInterop implements ListTileDetailScreenView,
        ListTileDetailScreenModelController
{
    public ListTileDetailScreenInterop(ScreenSetView screenSetUI)
    {
        // The constructor calls an overridable method, so a subclass's createScreen runs before
        // that subclass's own constructor body.
        createScreen(screenSetUI);
    }

    public void createScreen(ScreenSetView screenSetUI)
    {
        _screen = ClientUIManagerInterop.getInstance().createListTileDetailScreenUI(this, screenSetUI);
    }

    /*
     * Re-query our list and locate ourselves at the given row position.
     */
    @Override
    public void retargetToRow(long index)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }

            // Unlike the other natives, this one takes the row index before the native handle.
            retargetToRow(index, getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    private native void retargetToRow(long index, long nativeObject);

}
