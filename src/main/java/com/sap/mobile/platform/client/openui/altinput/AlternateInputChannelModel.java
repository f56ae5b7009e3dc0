package com.sap.mobile.platform.client.openui.altinput;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The client side of an alternate input channel, such as voice. The adapter uses it to configure
 * the channel and to deliver the input it receives.
 */
public interface AlternateInputChannelModel
{
    /**
     * Sets the name of the device the channel's input is reported as coming from.
     * @param deviceName    The device name.
     */
    public void setAlternateInputChannelDeviceName(String deviceName);

    /**
     * Sets the intent used to start the channel's user interface.
     * @param intent        The intent that starts the channel's activity.
     */
    public void setAlternateInputChannelUIIntent(Intent intent);

    /**
     * Sets the request code used when starting the channel's user interface.
     * @param requestCode   The request code passed to startActivityForResult.
     */
    public void setAlternateInputChannelUIRequestCode(int requestCode);

    /**
     * Sets the intent actions on which the channel's broadcast receiver is registered.
     * @param intentFilterActions   The actions to filter on.
     */
    public void setIntentFilterActions(List<String> intentFilterActions);

    /**
     * Delivers a value received through the channel to the client.
     * @param value         The input received.
     */
    public void onReceivedAlternateInput(String value);

    /**
     * Gets the application context.
     * @return The application context.
     */
    public Context getApplicationContext();

    /**
     * Gets the context of the activity currently in front.
     * @return The current context.
     */
    public Context getCurrentContext();
}
