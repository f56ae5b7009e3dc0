package com.pelrolio.agentry.core;

import com.sap.mobile.platform.core.openui.AgentryLocation;

/**
 * A location source the core reads, created by ClientOSManagerInterop.createGPSDevice.
 */
public interface GPSDeviceInterface {
    /**
     * Returns the latest known location, or null when none is available.
     */
    AgentryLocation getLocation();

    /**
     * Stops location updates; the device is not used afterwards.
     */
    void close();
}
