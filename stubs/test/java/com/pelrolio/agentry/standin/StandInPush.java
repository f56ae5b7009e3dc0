/*
 * Calls the client singleton directly; a token is a random UUID with its hyphens removed.
 */
package com.pelrolio.agentry.standin;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;

import java.util.UUID;

/**
 * Stand-in for the push service, since no push server can be had: it registers the app and
 * delivers a new token to the app's push entry, and delivers a push message to it, as the service
 * does when the app's server sends one.
 */
public final class StandInPush {
    private StandInPush() {}

    /**
     * Issues a new token for the app and delivers it; returns the token.
     */
    public static String deliverToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        AgentryAndroidClient.getInstance().onNewPushToken(token);
        return token;
    }

    public static void deliverMessage() {
        AgentryAndroidClient.getInstance().onPushMessage();
    }
}
