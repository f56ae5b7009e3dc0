package com.pelrolio.agentry.core.mvc;

/**
 * The UI of the transmit dialog, told of status text and state changes.
 */
public interface TransmitView extends View
{
    /**
     * Show a new status line.
     */
    void updateTransmitStatus(String status);

    /**
     * The transmit state changed; refresh buttons and texts from the model controller.
     */
    void notifyTransmitStateChange();
}
