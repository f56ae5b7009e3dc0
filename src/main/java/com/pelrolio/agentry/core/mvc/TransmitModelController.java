package com.pelrolio.agentry.core.mvc;

/**
 * Interface to manage the model side of TransmitView.
 */
public interface TransmitModelController extends InputModelController
{
    /**
     * Whether Start transmit should be enabled
     */
    boolean canStartTransmit();

    /**
     * Whether Cancel button should be enabled
     */
    boolean canCancelTransmit();

    /**
     * Whether the Online/Offline buttons should be visible
     */
    boolean canShowOnlineOffline();

    /**
     * Whether the Online/Offline buttons should be enabled for selection (based on config)
     */
     boolean canSelectOnlineOffline();

    /**
     * Update the 'work offline' value
     */
     void workOffline(boolean bWorkOffline);

    /**
     * Get the 'work offline' value
     */
     boolean workOffline();

    /**
     * initiate start transmit
     */
     boolean startTransmit();

    /**
     * cancel transmit
     */
     boolean cancelTransmit();

    /**
     * Obtain config source to use for transmit
     */
    String transmitConfigToUse();

    /**
     * Set config source to use for transmit
     */
    boolean transmitConfigToUse(String config);
    
    /**
     * Get the number of configurations
     */
    int configCount();

    /**
     * Get one configuration
     */
    String configKeyAtPosition(int pos);

    /**
     * Get one configuration
     */
    String configValueAtPosition(int pos);

    /**
     * What should the 'ok' button display
     */
    String okButtonText();

    /**
     * Whether the 'ok' button is enabled/disabled
     */
    boolean okButtonEnabled();

    /**
     * What should the 'cancel' button display
     */
    String cancelButtonText();

    /**
     * What string to put in the start label
     */
    String startButtonText();

    /**
     * What string to put in the stop label
     */
    String stopButtonText();

    /**
     * What should the 'online' button display
     */
    String onlineButtonText();

    /**
     * What should the 'offline' button display
     */
    String offlineButtonText();

    /**
     * The string to place before the config drop down
     */
    String pleaseSelectConfigText();
    
    /**
     * Max number of characters allowed in the status (for truncation purposes)
     */
    int getStatusTextMaxLen();
}
