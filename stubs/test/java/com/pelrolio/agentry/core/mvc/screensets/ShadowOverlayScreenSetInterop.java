package com.pelrolio.agentry.core.mvc.screensets;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's overlay screen set: its size is the screen set node's "width"
 * and "height".
 */
@Implements(OverlayScreenSetInterop.class)
public class ShadowOverlayScreenSetInterop extends ShadowScreenSetInterop {

    public static OverlayScreenSetInterop show(JSONObject moduleNode) {
        return open(new OverlayScreenSetInterop(), screenSetNode(moduleNode));
    }

    @Implementation
    protected int getWidth(long ref) {
        return node(ref).optInt("width");
    }

    @Implementation
    protected int getHeight(long ref) {
        return node(ref).optInt("height");
    }
}
