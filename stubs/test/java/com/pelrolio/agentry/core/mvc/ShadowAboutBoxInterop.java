package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;
import com.pelrolio.agentry.standin.DefinitionImages;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.AgentryImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's about box: names, versions, texts, image, the allowed resets
 * ("resets", names of ClientResetType), whether exports are allowed and the tracing levels' names
 * come from the definition's "aboutBox" section. A client reset has the client forget its server
 * and starts over at server selection, a demo reset starts over at login; the user's tracing level
 * is kept for the session.
 */
@Implements(AboutBoxInterop.class)
public class ShadowAboutBoxInterop extends ShadowInputInterop {

    public static AboutBoxInterop show() {
        return open(new AboutBoxInterop(), StandInCore.current().section("aboutBox"));
    }

    @Override
    protected void completed(long ref, ScreenResult result) {
        core().close(realObject);
    }

    @Implementation
    protected String getAboutBoxTitle(long ref) {
        return node(ref).optString("title");
    }

    @Implementation
    protected String getAppName(long ref) {
        return node(ref).optString("appName");
    }

    @Implementation
    protected String getAppPublishedVersion(long ref) {
        return node(ref).optString("appVersion");
    }

    @Implementation
    protected String getAgentryVersion(long ref) {
        return node(ref).optString("agentryVersion");
    }

    @Implementation
    protected String getCopyrightText(long ref) {
        return node(ref).optString("copyright");
    }

    @Implementation
    protected AgentryImage getAboutBoxImage(long ref) {
        return DefinitionImages.image(node(ref).optJSONObject("image"));
    }

    @Implementation
    protected int getAllowedResetTypes(long ref) {
        int allowed = 0;
        JSONArray resets = node(ref).optJSONArray("resets");
        for (int i = 0; resets != null && i < resets.length(); i++) {
            allowed |= ClientResetType.valueOf(resets.optString(i)).getValue();
        }
        return allowed;
    }

    /**
     * The core resets and starts over: every screen closes; a client reset forgets the server.
     */
    @Implementation
    protected boolean resetClient(long ref, ClientResetType resetType) {
        core().received("resetClient", resetType);
        if ((getAllowedResetTypes(ref) & resetType.getValue()) == 0) {
            return false;
        }
        for (ModelControllerInterop<?> modelController : core().objects(ModelControllerInterop.class)) {
            core().close(modelController);
        }
        if (resetType == ClientResetType.Client) {
            ClientAppManagerInterop.getInstance().completeResetClient();
            core().session("serverURL", "");
            ShadowServerSelectionInterop.show();
        } else {
            ShadowLoginInterop.show();
        }
        return true;
    }

    @Implementation
    protected boolean allowsExportClientDatabase(long ref) {
        return node(ref).optBoolean("allowsExport");
    }

    @Implementation
    protected boolean exportClientDatabase(long ref) {
        core().received("exportClientDatabase");
        return allowsExportClientDatabase(ref);
    }

    @Implementation
    protected boolean deleteClientRestoreDatabase(long ref) {
        core().received("deleteClientRestoreDatabase");
        return allowsExportClientDatabase(ref);
    }

    @Implementation
    protected String getClientResetCommandText(long ref) {
        return node(ref).optString("reset");
    }

    @Implementation
    protected String getClientResetDemoCommandText(long ref) {
        return node(ref).optString("resetDemo");
    }

    @Implementation
    protected String getExportClientDatabaseText(long ref) {
        return node(ref).optString("export");
    }

    @Implementation
    protected String getClearUserDataText(long ref) {
        return node(ref).optString("clearUserData");
    }

    @Implementation
    protected AgentryE2ETraceLevel getUserE2ETracingLevel(long ref) {
        String level = core().session("e2eTraceLevel");
        return AgentryE2ETraceLevel.valueOf(level.isEmpty() ? node(ref).optString("traceLevel", "Off") : level);
    }

    @Implementation
    protected void setUserE2ETracingLevel(long ref, AgentryE2ETraceLevel traceLevel) {
        core().received("setUserE2ETracingLevel", traceLevel);
        core().session("e2eTraceLevel", traceLevel.name());
    }

    @Implementation
    protected String getE2ETracingLevelLabelText(long ref) {
        return node(ref).optString("traceLabel");
    }

    @Implementation
    protected String getUserE2ETracingLevelText(long ref, AgentryE2ETraceLevel traceLevel) {
        JSONObject levels = node(ref).optJSONObject("traceLevels");
        return levels != null ? levels.optString(traceLevel.name()) : traceLevel.name();
    }
}
