package com.pelrolio.agentry.core.mvc.screensets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's list tile screens: the node's "records" are the list's rows, and
 * retargeting moves the tile to one of them.
 */
@Implements(ListTileDetailScreenInterop.class)
public class ShadowListTileDetailScreenInterop extends ShadowDetailScreenBaseInterop {

    @Implementation
    protected void retargetToRow(long index, long ref) {
        _record = (int) index;
        core().received("retargetToRow", getInternalName(ref), index);
    }
}
