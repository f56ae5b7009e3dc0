package com.sap.mobile.platform.client.openui.altinput;

import android.app.Activity;
import android.content.Intent;

/**
 * An interface which should be implemented to connect to an alternate input,
 * such as voice.
 */
public interface AlternateInputChannelAdapter
{
    /**
     * Indicates if the channel is currently available for use.
     * @return true if the adapter is available, and false otherwise.
     */
    public boolean isChannelAvailable();

    /**
     * Initializes the adapter with the model, after the channel is initialized.
     * @param model         The alternate input channel model.
     */
    public void initialize(AlternateInputChannelModel model);

    /**
     * Initializes the alternate input channel (but does not listen yet).
     * The model must already have been initialized, although this is not verified.
     */
    public void initializeChannel();

    /**
     * Shuts down the channel. Cleans up any connections to the channel
     *  and releases resources.
     *
     * @param activity  The activity instance.
     */
    public void shutdownChannel(Activity activity);

    /**
     * Allows the alternate input channel to process the results provided by onActivityResult.
     * Typically, channels which do not represent activities should do nothing, and should always
     * return null.
     *
     * @param requestCode       The requestCode provided to the parent activity's onActivityResult.
     * @param resultCode        The resultCode provided to the parent activity's onActivityResult.
     * @param data              The data provided to the parent activity's onActivityResult.
     *
     * @return  The result returned by the channel, or null if the request could not be processed.
     */
    public String parseActivityResult(int requestCode, int resultCode, Intent data);
}
