package com.pelrolio.agentry.core;

/**
 * The encoding of the signature image bytes handed to SignatureCaptureWidgetModelController.processInput.
 */
public enum SignatureEncodeFormat {
    /** The bytes are a PNG file of the signature (32 bits per pixel before encoding). */
    PNG
}
