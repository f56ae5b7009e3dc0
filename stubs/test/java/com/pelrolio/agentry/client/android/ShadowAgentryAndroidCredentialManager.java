package com.pelrolio.agentry.client.android;

import com.pelrolio.agentry.core.StandInTransmit;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.HttpHeader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for the native core's side of the credential manager: it hands the session's user ID
 * and password to the extension, and each answer of the extension reaches the core and lets the
 * stand-in transmit go on.
 */
@Implements(AgentryAndroidCredentialManager.class)
public class ShadowAgentryAndroidCredentialManager {

    @Implementation
    protected void retrieveClientCertificateComplete(long ref) {
        StandInCore.current().received("retrieveClientCertificateComplete", AgentryAndroidCredentialManager.getInstance().getKeyManagers() != null);
    }

    @Implementation
    protected void handleHttpAuthenticationChallengeComplete(long ref, boolean isContinuing, HttpHeader[] headers) {
        StandInCore.current().received("handleHttpAuthenticationChallengeComplete", isContinuing, Arrays.toString(headers));
        StandInTransmit.credentialsAnswered(isContinuing, headers);
    }

    @Implementation
    protected void handleSamlExchangeComplete(long ref, boolean isContinuing) {
        StandInCore.current().received("handleSamlExchangeComplete", isContinuing);
        StandInTransmit.credentialsAnswered(isContinuing, null);
    }

    @Implementation
    protected String getAgentryUserName(long ref) {
        return StandInCore.current().session("userID");
    }

    @Implementation
    protected String getAgentryUserPassword(long ref) {
        return StandInCore.current().session("password");
    }
}
