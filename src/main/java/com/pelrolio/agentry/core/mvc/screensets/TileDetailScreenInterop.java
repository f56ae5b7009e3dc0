/*
 * Detail screen bridge whose UI is built as a tile detail screen, with this object as its model
 * controller.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

public class TileDetailScreenInterop extends DetailScreenBaseInterop
{
    public TileDetailScreenInterop(ScreenSetView screenSetUI)
    {
        _screen = ClientUIManagerInterop.getInstance().createTileDetailScreenUI(this, screenSetUI);
    }
}
