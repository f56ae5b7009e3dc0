/*
 * Turns each connectivity broadcast into one boolean call to the core, which is true only when an
 * active network exists and reports itself connected.
 */
package com.pelrolio.agentry.client.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrolio.agentry.core.ClientAppManagerInterop;

/**
 * Receives the system's network changes and reports to the core whether the device is now
 * connected to a network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored, so the core hears only about connectivity
        // broadcasts.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as disconnected.
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        ClientAppManagerInterop.getInstance().sendConnectivityStatus(network != null && network.isConnected());
    }
}
