/*
 * Adds to the external data contract the capture source, the pop-up size choice and the image name
 * prefix. It also adds texts for the camera button, the cancel button, the action sheet title and
 * the failed-load message.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.ImageCaptureType;

/**
 * Model side of an image capture field, an external data field whose file is an image.
 */
public interface ImageCaptureWidgetModelController extends ExternalDataWidgetModelController
{
	/**
	 * @return where the image may come from: camera, camera roll or the user's choice
	 */
	ImageCaptureType captureType();

	/**
	 * @return whether the pop-up shows the image at actual size
	 */
	boolean displayPopupActualSize();

	/**
	 * @return the prefix added to the name of the image file
	 */
	String imageNamePrefix();

	String cameraButtonTitle();

	String cancelButtonTitle();

	String actionSheetTitle();

	String imageLoadFailedMessage();
}
