package com.pelrolio.agentry.core;

/**
 * How a screen, dialog or prompt ended, as reported to and by the core.
 */
public enum ScreenResult {
    /** The user confirmed. */
    UI_OK,

    /** The user cancelled or dismissed the screen. */
    UI_CANCEL,

    /** The screen could not complete, for instance because its native peer is gone. */
    UI_ERR
}
