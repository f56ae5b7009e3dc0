package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the native core's model controllers: the UI lifecycle reaches the core. Subclass
 * shadows react to the steps they need.
 */
@Implements(ModelControllerInterop.class)
public class ShadowModelControllerInterop {
    @RealObject
    protected ModelControllerInterop<?> realObject;

    protected StandInCore core() {
        return StandInCore.current();
    }

    protected JSONObject node(long ref) {
        return core().node(ref);
    }

    /**
     * Binds a new model controller to its node of the definition and has it create its UI, as the
     * core does when it opens a screen.
     */
    public static <T extends ModelControllerInterop<?>> T open(T modelController, JSONObject node) {
        StandInCore.current().bind(modelController, node);
        modelController.createUI();
        return modelController;
    }

    @Implementation
    protected void onUIInitialized(long nativeRef) {
        core().received("onUIInitialized", realObject.getClass().getSimpleName());
    }

    @Implementation
    protected void onUIVisible(long nativeRef) {
        core().received("onUIVisible", realObject.getClass().getSimpleName());
    }

    @Implementation
    protected void onUIHidden(long nativeRef) {
        core().received("onUIHidden", realObject.getClass().getSimpleName());
    }

    @Implementation
    protected void onUIDestroyed(long nativeRef) {
        core().received("onUIDestroyed", realObject.getClass().getSimpleName());
    }
}
