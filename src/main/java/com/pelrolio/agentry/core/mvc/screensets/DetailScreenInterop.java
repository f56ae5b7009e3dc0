package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

public class DetailScreenInterop extends DetailScreenBaseInterop
{
    /**
     * Construct a new DetailScreen with its parent ScreenSet.
     *
     * The UI for this screen is created through ClientUIManagerInterop.
     * 
     * @param screenSetUI
     */
    public DetailScreenInterop(ScreenSetView screenSetUI)
    {
        // _screen is assigned before addScreen, so methods that delegate to _screen work once the
        // screen set holds this screen.
        _screen = ClientUIManagerInterop.getInstance().createDetailScreenUI(this, screenSetUI);

        // Both the ScreenSet interop and the DS interop must 
        // be tied to each other, so establish the inverse relation.
        //
        screenSetUI.addScreen(this);
    }
}
