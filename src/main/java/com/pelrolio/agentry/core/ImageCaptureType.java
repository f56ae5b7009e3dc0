package com.pelrolio.agentry.core;

/**
 * Which ways of taking an image an image capture field allows.
 */
public enum ImageCaptureType {
    /** No image may be taken. */
    allowNeither
}
