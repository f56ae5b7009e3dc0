package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;
import com.sap.mobile.platform.core.openui.MaskColor;
import com.pelrolio.agentry.core.HighlightType;

/**
 * Model side of the embedded image widget. Image cells are addressed by row and col within
 * rowCount() by columnCount().
 */
public interface EmbeddedImageWidgetModelController extends WidgetModelController
{

	/**
	 * May return null. The interop implementation does so when its native object is invalid.
	 */
	AgentryImage getImage();

	/**
	 * The kind type of highlight applied when the image is clicked
	 */
	HighlightType highlightType();

	/**
	 * Color to apply to images when selected
	 */
	MaskColor highlightSelectedColor();

	/**
	 * The kind type of mouse over used for the image
	 */
	HighlightType hoverType();

	/**
	 * The color to use for the hover-over mask
	 */
	MaskColor hoverSelectedColor();

	/**
	 * Reports that an image cell has been clicked
	 */
	void imageCellClicked(long row, long col);

	/**
	 * Allows a controller to say if an image cell is selected or not
	 */
	boolean isImageCellSelected(long row, long col);

	/**
	 * The amount of columns of image cells this image would like to have
	 */
	long columnCount();

	/**
	 * The amount of rows of image cells this image would like to have
	 */
	long rowCount();

	ImagePresentation getImagePresentation();

	ImagePosition getImagePosition();

	boolean isDisplayOnly();

}
