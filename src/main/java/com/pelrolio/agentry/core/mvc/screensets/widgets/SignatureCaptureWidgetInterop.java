/*
 * Bridges a signature capture widget to its native peer. The view reads display text, window
 * title, maximum capture window size and stamp strings, then submits the captured image through
 * processInput. Every method wraps one private native call in a begin/end bracket, with the end
 * call in finally so it runs on early returns and on exceptions. When the native object is
 * invalid, strings fall back to an empty string, sizes to zero, and input processing to a result
 * with all flags false.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.SignatureEncodeFormat;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class SignatureCaptureWidgetInterop extends WidgetInterop<WidgetView> implements SignatureCaptureWidgetModelController {

	protected SignatureCaptureWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass) {
		super(screenBaseInterop, viewClass);
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#valueAsStringForDisplay()
	 */
	@Override
	public String valueAsStringForDisplay() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// An empty string rather than null is returned, so the value can be shown or
				// concatenated without a null check.
				return "";
			}
			return this.valueAsStringForDisplay(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#captureWindowTitle()
	 */
	@Override
	public String captureWindowTitle() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return "";
			}
			return this.captureWindowTitle(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#signatureWindowMaxWidth()
	 */
	@Override
	public int signatureWindowMaxWidth() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				// Zero width, and zero height below, are returned for an invalid native object, so
				// a zero size can mean either that no native value was available or that the
				// native side returned zero.
				return 0;
			}
			return this.signatureWindowMaxWidth(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#signatureWindowMaxHeight()
	 */
	@Override
	public int signatureWindowMaxHeight() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return 0;
			}
			return this.signatureWindowMaxHeight(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#signatureTimestamp()
	 */
	@Override
	public String signatureTimestamp() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return "";
			}
			// Java names are case sensitive: the public signatureTimestamp delegates to the
			// private native signatureTimeStamp with a capital S, which is a separate method.
			return this.signatureTimeStamp(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#signatureTextStamp()
	 */
	@Override
	public String signatureTextStamp() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return "";
			}
			return this.signatureTextStamp(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#processInput(byte[], int, int, int, int, com.pelrolio.agentry.core.SignatureEncodeFormat)
	 */
	@Override
	public ProcessInputReturn processInput(byte[] images,
			int imageWidth, int imageHeight, int bitsPerPixel,
			int bytesPerRow, SignatureEncodeFormat format) {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return new ProcessInputReturn(false, false, false);
			}
			// Unlike the other native calls, this one takes the native reference as its last
			// argument; the image bytes and their width, height, bits per pixel, bytes per row and
			// encode format are forwarded unchanged.
			return this.processInput(images, imageWidth, imageHeight, bitsPerPixel, bytesPerRow, format, getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	/* (non-Javadoc)
	 * @see com.pelrolio.agentry.core.mvc.screensets.widgets.SignatureCaptureWidgetModelController#clearButtonText()
	 */
	@Override
	public String clearButtonText() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()) {
				return "";
			}
			return this.clearButtonText(getNativeObjectReference());
		} finally {
			endNativeMethodCall();
		}
	}

	private final native String valueAsStringForDisplay(long nativeReference);
	private final native int signatureWindowMaxHeight(long nativeReference);
	private final native int signatureWindowMaxWidth(long nativeReference);
	private final native String signatureTimeStamp(long nativeReference);
	private final native String captureWindowTitle(long nativeReference);
	private final native String signatureTextStamp(long nativeReference);
	private native String clearButtonText(long nativeReference);
	/**
	 * The parameter order here, with the reference last, must stay in step with the native
	 * binding's signature and with the call in processInput above.
	 */
	private native ProcessInputReturn processInput(byte[] images, int imageWidth, int imageHeight, 
										int bitsPerPixel,int bytesPerRow, SignatureEncodeFormat format, 
										long nativeReference);
}
