package com.pelrolio.agentry.core;

import com.pelrolio.agentry.core.mvc.ShadowLoginInterop;
import com.pelrolio.agentry.core.mvc.ShadowServerSelectionInterop;
import com.pelrolio.agentry.standin.StandInCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core: its start gives the managers their peers, asks the OS manager for
 * what it needs (StandInServices.start), shows the splash, and opens server selection when no
 * server URL is known, else login.
 */
@Implements(AgentryCore.class)
public class ShadowAgentryCore {

    @Implementation
    protected static void startCore() {
        StandInCore core = StandInCore.start();
        core.session("serverURL", core.section("application").optString("serverURL"));
        core.bind(ClientAppManagerInterop.getInstance(), core.section("application"));
        core.bind(ClientUIManagerInterop.getInstance(), core.section("application"));
        core.bind(ClientOSManagerInterop.getInstance(), core.section("application"));
        core.received("startCore");
        StandInServices.start();

        ClientUIManagerInterop.getInstance().displaySplashActivity();
        if (core.session("serverURL").isEmpty()) {
            ShadowServerSelectionInterop.show();
        } else {
            ShadowLoginInterop.show();
        }
    }

    @Implementation
    protected static void exitCore() {
        StandInCore.current().exit();
    }
}
