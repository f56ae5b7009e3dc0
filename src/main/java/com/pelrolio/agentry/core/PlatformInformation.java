/*
 * A mutable holder in which the setters replace fields and the map is exposed directly. Nothing is
 * checked, so unset fields read as null.
 */
package com.pelrolio.agentry.core;

import com.pelrolio.agentry.core.mvc.LayoutSize;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Facts about the device that the OS manager reports to the core: a platform name, the screen
 * size, and further named values (screen, UI mode, build) kept in the order they were added.
 */
public class PlatformInformation {
    private String _platformName;
    private LayoutSize _screenSize;
    /**
     * LinkedHashMap keeps first-insertion order. After adding a, then b, then a again, the order
     * is still a, b, and a holds the new value.
     */
    private final Map<String, String> _otherInformation = new LinkedHashMap<String, String>();

    public PlatformInformation() {}

    public String getPlatformName() {
        return _platformName;
    }

    public void setPlatformName(String platformName) {
        _platformName = platformName;
    }

    public LayoutSize getScreenSize() {
        return _screenSize;
    }

    public void setScreenSize(LayoutSize screenSize) {
        _screenSize = screenSize;
    }

    /**
     * Adds a named value; adding a name again replaces its value.
     */
    public void addOtherInformation(String name, String value) {
        _otherInformation.put(name, value);
    }

    /**
     * Returns the named values in the order they were added. The map is the holder's own.
     */
    public Map<String, String> getOtherInformation() {
        // Changes made through the returned map change this object.
        return _otherInformation;
    }
}
