package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's server selection: texts from the definition's
 * "serverSelection" section, a URL that must match its rule; OK keeps the URL and opens login,
 * cancel ends the core.
 */
@Implements(ServerSelectionInterop.class)
public class ShadowServerSelectionInterop extends ShadowInputInterop {

    public static ServerSelectionInterop show() {
        return open(new ServerSelectionInterop(), StandInCore.current().section("serverSelection"));
    }

    @Implementation
    protected void setURL(long ref, String url) {
        core().received("setURL", url);
        core().session("enteredURL", url);
    }

    @Override
    protected JSONObject brokenRule(long ref) {
        JSONObject rule = node(ref).optJSONObject("urlRule");
        if (rule != null && !core().session("enteredURL").matches(rule.optString("pattern"))) {
            return rule;
        }
        return null;
    }

    @Override
    protected void completed(long ref, ScreenResult result) {
        core().close(realObject);
        if (result == ScreenResult.UI_OK) {
            core().session("serverURL", core().session("enteredURL"));
            ShadowLoginInterop.show();
        } else {
            core().exit();
        }
    }

    @Implementation
    protected String getCancelButtonText(long ref) {
        return node(ref).optString("cancel");
    }

    @Implementation
    protected String getDialogCaption(long ref) {
        return node(ref).optString("caption");
    }

    @Implementation
    protected String getOKButtonText(long ref) {
        return node(ref).optString("ok");
    }

    @Implementation
    protected String getURLHint(long ref) {
        return node(ref).optString("urlHint");
    }

    @Implementation
    protected String getURLLabel(long ref) {
        return node(ref).optString("urlLabel");
    }
}
