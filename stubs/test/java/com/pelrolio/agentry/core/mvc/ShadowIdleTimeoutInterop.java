package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.standin.DefinitionImages;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.AgentryImage;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's idle timeout lock: texts from the definition's "idleTimeout"
 * section; the session's password unlocks, any other breaks its "passwordRule"; exit ends the
 * core. While the lock is up, a second timeout opens no second lock.
 */
@Implements(IdleTimeoutInterop.class)
public class ShadowIdleTimeoutInterop extends ShadowInputInterop {

    public static IdleTimeoutInterop show() {
        StandInCore core = StandInCore.current();
        if (!core.objects(IdleTimeoutInterop.class).isEmpty()) {
            return core.objects(IdleTimeoutInterop.class).get(0);
        }
        return open(new IdleTimeoutInterop(), core.section("idleTimeout"));
    }

    @Implementation
    protected void password(String password, long ref) {
        core().received("setPassword", password);
        core().session("enteredUnlockPassword", password);
    }

    @Override
    protected JSONObject brokenRule(long ref) {
        if (!core().session("enteredUnlockPassword").equals(core().session("password"))) {
            return node(ref).optJSONObject("passwordRule");
        }
        return null;
    }

    @Override
    protected void completed(long ref, ScreenResult result) {
        core().close(realObject);
    }

    @Implementation
    public void onExitPressed(long ref) {
        core().received("onExitPressed");
        core().exit();
    }

    @Implementation
    protected String okButtonText(long ref) {
        return node(ref).optString("ok");
    }

    @Implementation
    protected String exitButtonText(long ref) {
        return node(ref).optString("exit");
    }

    @Implementation
    protected String passwordLabelText(long ref) {
        return node(ref).optString("passwordLabel");
    }

    @Implementation
    protected String passwordHintText(long ref) {
        return node(ref).optString("passwordHint");
    }

    @Implementation
    protected AgentryImage getLoginImage(long ref) {
        return DefinitionImages.image(node(ref).optJSONObject("image"));
    }
}
