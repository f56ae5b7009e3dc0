package com.pelrolio.agentry.core.mvc.screensets;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's tabbed screen set: a screen set node of "kind" tile is shown as
 * tiles, any other as tabs.
 */
@Implements(TabbedScreenSetInterop.class)
public class ShadowTabbedScreenSetInterop extends ShadowScreenSetInterop {

    public static TabbedScreenSetInterop show(JSONObject moduleNode) {
        return open(new TabbedScreenSetInterop(), screenSetNode(moduleNode));
    }

    @Implementation
    protected boolean isTileScreenSet(long ref) {
        return "tile".equals(node(ref).optString("kind"));
    }
}
