/*
 * Simulates a network drop and its return, then a push token and a push message, and checks what
 * the core received after login. networkChanges sets the active network on the shadow connectivity
 * manager, broadcasts the system's connectivity action and runs the main looper. That way the
 * app's registered receiver has handled each change before the next step. The token that
 * StandInPush.deliverToken returns is compared with the core's call and with the token
 * ClientAppManagerInterop keeps.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;
import com.pelrolio.agentry.standin.StandInPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * J48: the system's network changes reach the core through the receiver the app registers; the push
 * service's token and message reach the core through the app's push entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityAndPushTest {

    private static void networkChanges(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state is set before the broadcast so it is already in place when the broadcast is
        // handled; the network type stays Wi-Fi and only the state changes.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper; idling it makes the receiver run here
        // rather than at some later point.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void networkChangesAndPushesReachTheCore() {
        Flow.login(new Device());

        networkChanges(false);
        networkChanges(true);
        String token = StandInPush.deliverToken();
        StandInPush.deliverMessage();

        List<String> received = StandInCore.current().received();
        // indexOf gives -1 for a missing entry, so this ordering check alone would pass if the
        // false status never arrived; the next line rules that out.
        assertTrue(received.indexOf("sendConnectivityStatus false") < received.indexOf("sendConnectivityStatus true"));
        assertTrue(received.contains("sendConnectivityStatus false"));
        assertTrue(received.contains("processFcmToken " + token));
        assertEquals(token, ClientAppManagerInterop.getInstance().getFcmToken());
        assertTrue(received.contains("handleRemoteNotification"));
    }
}
