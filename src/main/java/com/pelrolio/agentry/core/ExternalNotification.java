/*
 * Carries the settings for one external notification: sound on or off, the external flag, sound
 * count and interval, plus text and title. Text and title have no setters and stay as constructed,
 * while the other four fields can be changed afterwards.
 */
package com.pelrolio.agentry.core;

public final class ExternalNotification {
    public ExternalNotification(boolean hasSound, boolean useExternal,
            int soundCount, int intervalSeconds, String text, String title) {
        _hasSound = hasSound;
        _useExternal = useExternal;
        _soundCount = soundCount;
        // The constructor's intervalSeconds argument is stored as _soundInterval and is the value
        // getSoundInterval returns; setSoundInterval overwrites it the same way.
        _soundInterval = intervalSeconds;
        _text = text;
        _title = title;
    }

    public boolean isHasSound() {
        return _hasSound;
    }

    public void setHasSound(boolean hasSound) {
        _hasSound = hasSound;
    }

    public boolean isUseExternal() {
        return _useExternal;
    }

    public void setUseExternal(boolean useExternal) {
        _useExternal = useExternal;
    }

    public int getSoundCount() {
        return _soundCount;
    }

    public void setSoundCount(int soundCount) {
        _soundCount = soundCount;
    }

    public int getSoundInterval() {
        return _soundInterval;
    }

    public void setSoundInterval(int intervalSeconds) {
        _soundInterval = intervalSeconds;
    }

    public String getTitle() {
        return _title;
    }

    public String getText() {
        return _text;
    }

    private boolean _hasSound;
    private boolean _useExternal;
    private int _soundCount;
    private int _soundInterval;
    private String _text;
    private String _title;
}
