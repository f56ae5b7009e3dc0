/*
 * Connects an embedded image widget to its native object in both directions. As a model
 * controller, each getter and the cell-click report run inside a begin/end native call section,
 * check the native object, and forward to a private native method with the reference as a long.
 * When the object is invalid they fall back to null, HT_None, a MaskColor(0, 0, 0), zero counts or
 * the Unknown enum values. As a view it also implements EmbeddedImageWidgetView, and imageChanged
 * goes straight to the held _widget.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;
import com.sap.mobile.platform.core.openui.MaskColor;
import com.pelrolio.agentry.core.HighlightType;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class EmbeddedImageWidgetInterop extends WidgetInterop<EmbeddedImageWidgetView> implements
	EmbeddedImageWidgetModelController, EmbeddedImageWidgetView
{
	/**
	 * Typing the view as EmbeddedImageWidgetView is what lets imageChanged call imageChanged on
	 * _widget directly.
	 */
	EmbeddedImageWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends EmbeddedImageWidgetView> viewClass)
	{
		super(screenBaseInterop, viewClass);
	}

	/**
	 * Notification sent when the widget's image has changed
	 */
	public void imageChanged()
	{
		// Unlike the other methods, this one skips the native call section and the validity check
		// and only relays to _widget.
		_widget.imageChanged();
	}

	public AgentryImage getImage()
	{
		try
		{
			beginNativeMethodCall();
			// An invalid object yields null, so callers must handle a missing image.
			if (!isNativeObjectValid()) return null;
			return getImage(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The kind type of highlight applied when the image is clicked
	 */
	public HighlightType highlightType()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return HighlightType.HT_None;
			return highlightType(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Color to apply to images when selected
	 */
	public MaskColor highlightSelectedColor()
	{
		try
		{
			beginNativeMethodCall();
			// A new MaskColor(0, 0, 0) is built on each call with an invalid object, so no
			// instance is shared between calls.
			if (!isNativeObjectValid()) return new MaskColor(0, 0, 0);
			return highlightSelectedColor(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The kind type of mouse over used for the image
	 */
	public HighlightType hoverType()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return HighlightType.HT_None;
			return hoverType(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The color to use for the hover-over mask
	 */
	public MaskColor hoverSelectedColor()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return new MaskColor(0, 0, 0);
			return hoverSelectedColor(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Reports that an image cell has been clicked
	 */
	public void imageCellClicked(long row, long col)
	{
		try
		{
			beginNativeMethodCall();
			// A click on an invalid object is dropped silently, and nothing tells the caller that
			// it was ignored.
			if (!isNativeObjectValid()) return;
			imageCellClicked(row, col, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Allows a controller to say if an image cell is selected or not
	 */
	public boolean isImageCellSelected(long row, long col)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			// Row and column are passed through unchanged, ahead of the reference, for the native
			// side to interpret.
			return isImageCellSelected(row, col, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The amount of columns of image cells this image would like to have
	 */
	public long columnCount()
	{
		try
		{
			beginNativeMethodCall();
			// With an invalid object, both columnCount and rowCount are 0, so a caller looping
			// over a 0 by 0 grid visits no cells.
			if (!isNativeObjectValid()) return 0;
			return columnCount(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The amount of rows of image cells this image would like to have
	 */
	public long rowCount()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return rowCount(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public ImagePresentation getImagePresentation()
	{
		try
		{
			beginNativeMethodCall();
			// With an invalid object, presentation and position report their Unknown values rather
			// than a concrete layout.
			if (!isNativeObjectValid()) return ImagePresentation.ImagePresentation_Unknown;
			return getImagePresentation(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public ImagePosition getImagePosition()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return ImagePosition.ImagePosition_Unknown;
			return getImagePosition(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean isDisplayOnly()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return isDisplayOnly(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native AgentryImage getImage(long nativeRef);

	private native HighlightType highlightType(long nativeRef);

	private native MaskColor highlightSelectedColor(long nativeRef);

	private native HighlightType hoverType(long nativeRef);

	private native MaskColor hoverSelectedColor(long nativeRef);

	private native void imageCellClicked(long row, long col, long nativeRef);

	private native boolean isImageCellSelected(long row, long col, long nativeRef);

	private native long columnCount(long nativeRef);

	private native long rowCount(long nativeRef);

	private native ImagePresentation getImagePresentation(long nativeRef);

	private native ImagePosition getImagePosition(long nativeRef);

	private native boolean isDisplayOnly(long nativeRef);
}
