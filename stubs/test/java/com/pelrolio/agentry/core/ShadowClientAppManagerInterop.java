package com.pelrolio.agentry.core;

import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's app manager: its answers come from the definition's
 * "application" section.
 */
@Implements(ClientAppManagerInterop.class)
public class ShadowClientAppManagerInterop {

    private static JSONObject application() {
        return StandInCore.current().section("application");
    }

    @Implementation
    protected int getIdleTimeoutValueSecs(long ref) {
        return application().optInt("idleTimeoutSecs");
    }

    @Implementation
    protected boolean allowScreenShare(long ref) {
        return application().optBoolean("allowScreenShare", true);
    }

    @Implementation
    protected boolean allowExecuteLoginModuleAction(long ref) {
        return application().optBoolean("allowExecuteLoginModuleAction");
    }

    @Implementation
    protected void executeLoginModuleAction(long ref) {
        StandInCore.current().received("executeLoginModuleAction");
    }

    @Implementation
    protected boolean isDevelopmentMode(long ref) {
        return application().optBoolean("developmentMode");
    }

    @Implementation
    protected boolean blockingTransactionActive(long ref) {
        return !StandInCore.current().session("blockingTransaction").isEmpty();
    }

    @Implementation
    protected String getLogoutPromptMessage(long ref) {
        return application().optString("logoutPrompt");
    }

    @Implementation
    protected String getLogoutButtonText(long ref) {
        return application().optString("logoutButton");
    }

    @Implementation
    protected String getOKButtonText(long ref) {
        return application().optString("ok");
    }

    @Implementation
    protected String getCancelButtonText(long ref) {
        return application().optString("cancel");
    }

    @Implementation
    protected String getTimeZoneDialogTitle(long ref) {
        return application().optString("timeZoneTitle");
    }

    @Implementation
    public String getGenericErrorMessage(long ref) {
        return application().optString("genericError");
    }

    @Implementation
    protected void shutDown(long ref) {
        StandInCore.current().received("shutDown");
        StandInCore.current().exit();
    }

    // Requests from other apps (IntentReceiver), answered from the definition by StandInServices.

    @Implementation
    public IPCRuleResult evaluateRuleIPC(long ref, String moduleName, String ruleName) {
        return StandInServices.evaluateRule(moduleName, ruleName);
    }

    @Implementation
    public IPCResult runActionIPC(long ref, String moduleName, String actionName) {
        return StandInServices.runAction(moduleName, actionName);
    }

    @Implementation
    public IPCResult executeTransactionIPC(long ref, String moduleName, String transactionName,
            String[] names, String[] values) {
        return StandInServices.executeTransaction(moduleName, transactionName, names, values);
    }

    // Connectivity and push (NetworkChangeReceiver, AgentryAndroidClient's push entry).

    @Implementation
    protected void sendConnectivityStatus(long ref, boolean network) {
        StandInCore.current().received("sendConnectivityStatus", network);
    }

    @Implementation
    protected void processFcmToken(long ref, String fcmToken) {
        StandInCore.current().received("processFcmToken", fcmToken);
        StandInCore.current().session("pushToken", fcmToken);
    }

    @Implementation
    protected void handleRemoteNotification(long ref) {
        StandInCore.current().received("handleRemoteNotification");
    }
}
