package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.ClientOSManagerInterop;
import com.pelrolio.agentry.core.GPSDeviceInterface;
import com.sap.mobile.platform.core.openui.AgentryLocation;

import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

/**
 * Stand-in for the native core's location edit fields: when the field is first shown, the core
 * takes the device's position from the GPS device the OS manager creates. A position whose
 * accuracy is worse than the node's "maxDilution" (metres) is rejected and the field keeps the
 * node's "value"; an accepted one is shown as "(latitude, longitude)".
 */
@Implements(LocationEditWidgetInterop.class)
public class ShadowLocationEditWidgetInterop extends ShadowWidgetInterop {
    private GPSDeviceInterface _device;

    @Override
    protected String value(long ref) {
        if (_device == null) {
            try {
                Method create = ClientOSManagerInterop.class.getDeclaredMethod("createGPSDevice");
                create.setAccessible(true);
                _device = (GPSDeviceInterface) create.invoke(ClientOSManagerInterop.getInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            AgentryLocation location = _device.getLocation();
            _device.close();
            boolean valid = location != null && location.getDilution() <= node(ref).optDouble("maxDilution");
            core().received("location", name(ref), location != null ? location.getLatitude() + " " + location.getLongitude()
                    + " " + location.getDilution() : "none", valid);
            if (valid) {
                _value = "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
            }
        }
        return super.value(ref);
    }
}
