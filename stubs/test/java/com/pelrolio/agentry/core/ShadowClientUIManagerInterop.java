package com.pelrolio.agentry.core;

import com.pelrolio.agentry.core.mvc.ShadowIdleTimeoutInterop;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetInterop;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's UI manager: the idle lock, the end of all screen sets, and the
 * application styles of the definition.
 */
@Implements(ClientUIManagerInterop.class)
public class ShadowClientUIManagerInterop {

    @Implementation
    protected void displayIdleTimeoutUI(long ref) {
        StandInCore.current().received("displayIdleTimeoutUI");
        // Only a logged-in session is locked.
        if (!StandInCore.current().session("userID").isEmpty()) {
            ShadowIdleTimeoutInterop.show();
        }
    }

    @Implementation
    protected void endAllScreenSets(long ref) {
        StandInCore core = StandInCore.current();
        core.received("endAllScreenSets");
        for (ScreenSetInterop<?> screenSet : core.objects(ScreenSetInterop.class)) {
            core.close(screenSet);
        }
    }

    @Implementation
    protected String getApplicationTabStyleJSONString(long ref) {
        JSONObject style = StandInCore.current().section("application").optJSONObject("tabStyle");
        return style != null ? style.toString() : "";
    }

    @Implementation
    protected String getApplicationScreenSetHeaderStyleJSONString(long ref) {
        JSONObject style = StandInCore.current().section("application").optJSONObject("screenSetHeaderStyle");
        return style != null ? style.toString() : "";
    }

    @Implementation
    protected void receiveAlternateInputData(long ref, String inputName, String inputData) {
        StandInCore.current().received("receiveAlternateInputData", inputName, inputData);
    }

    @Implementation
    protected void receiveAlternateInputScannerData(long ref, String inputName, String inputData) {
        StandInCore.current().received("receiveAlternateInputScannerData", inputName, inputData);
        com.pelrolio.agentry.core.mvc.screensets.widgets.ExtensionFieldShadows.alternateInput(inputData);
    }

    /**
     * Work the stand-in queued for the UI thread runs when the UI manager invokes it.
     */
    @Implements(className = "com.pelrolio.agentry.core.ClientUIManagerInterop$CxxWorkFunction")
    public static class ShadowCxxWorkFunction {
        @Implementation
        protected void invokeWorkFunction(long workFunctionRef) {
            StandInCore.current().runWork(workFunctionRef);
        }
    }
}
