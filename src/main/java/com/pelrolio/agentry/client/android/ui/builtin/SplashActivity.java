/*
 * Sets the splash layout, then asks the application instance to start the core; setting the layout
 * first puts the splash on screen while the core starts.
 */
package com.pelrolio.agentry.client.android.ui.builtin;

import android.os.Bundle;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.AgentryActivity;

/**
 * The launcher activity and the splash the core shows while it starts: the first launch starts
 * the core, which then opens its first screen.
 */
public class SplashActivity extends AgentryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AgentryAndroidClient.getInstance().startCore();
    }
}
