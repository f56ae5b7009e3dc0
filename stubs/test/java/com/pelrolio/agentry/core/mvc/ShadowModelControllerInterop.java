package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.standin.StandInCore;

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
