package com.pelrolio.agentry.core;

/**
 * The encoding of the signature image bytes handed to SignatureCaptureWidgetModelController.processInput.
 */
public enum SignatureEncodeFormat {
}
