package com.pelrolio.agentry.core;

/**
 * Which ways of taking an image an image capture field allows.
 */
public enum ImageCaptureType {
    /** No image may be taken. */
    allowNeither,
    /** The image is taken with the camera. */
    allowCamera,
    /** The image is picked from the device's pictures (the camera roll). */
    allowCameraRoll,
    /** The user chooses the camera or the pictures each time. */
    allowBoth
}
