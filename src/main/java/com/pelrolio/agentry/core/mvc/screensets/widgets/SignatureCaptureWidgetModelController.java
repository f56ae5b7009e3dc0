/*
 * Contract for a signature capture field. The view reads the window limits, stamps and button
 * text. It then hands the captured raw image bytes, with their size and row layout, to
 * processInput.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.SignatureEncodeFormat;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Model side of a signature capture field.
 */
public interface SignatureCaptureWidgetModelController extends WidgetModelController
{
	String valueAsStringForDisplay();

	String captureWindowTitle();

	/**
	 * Maximum size of the capture window.
	 */
	int signatureWindowMaxWidth();

	/**
	 * Height counterpart of signatureWindowMaxWidth.
	 */
	int signatureWindowMaxHeight();

	String signatureTimestamp();

	String signatureTextStamp();

	/**
	 * Passes the captured signature image to the model.
	 */
	ProcessInputReturn processInput(byte[] images, int imageWidth, int imageHeight, int bitsPerPixel,
			int bytesPerRow, SignatureEncodeFormat format);

	String clearButtonText();
}
