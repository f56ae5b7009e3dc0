package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.ImageCaptureType;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

/**
 * Java side of an image capture widget. Every public method brackets its native call between
 * beginNativeMethodCall and endNativeMethodCall. Once the native object is no longer valid, it
 * answers a fixed default instead of calling native code.
 */
public class ImageCaptureWidgetInterop extends ExternalDataWidgetInterop implements ImageCaptureWidgetModelController
{

	ImageCaptureWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends WidgetView> widgetViewClass) {
		super(ScreenInterop, widgetViewClass);
	}

	/**
	 * This method is responsible for telling the widget the capture type.  Grab an image from the camera
	 * or camera roll or user's choice.
	 * 
	 * @return The capture type.
	 */
	@Override
	public ImageCaptureType captureType()
	{
		try
		{
			// The finally block pairs this with endNativeMethodCall on every path. That includes
			// the early default return and any exception thrown by the native call.
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// With no valid native object, the widget offers neither capture source.
				return ImageCaptureType.allowNeither;
			}
			return captureType(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native ImageCaptureType captureType(long reference);

	/**
	 * Whether to display the image in the popup view when clicking on the thumbnail
	 * 
	 * @return whether to always display actual size, i.e. no scaling required
	 */
	@Override
	public boolean displayPopupActualSize()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			return displayPopupActualSize(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native boolean displayPopupActualSize(long reference);
	
	/**
	 * Get the prefix added to the name of the image file
	 * 
	 * @return the image file name prefix
	 */
	@Override
	public String imageNamePrefix()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// Returns an empty string, never null, when the native object is gone. The title
				// and message getters below do the same.
				return "";
			}
			return imageNamePrefix(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String imageNamePrefix(long reference);
	
	@Override
	public String cameraButtonTitle()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return "";
			}
			return cameraButtonTitle(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String cameraButtonTitle(long reference);
	
	@Override
	public String cancelButtonTitle()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return "";
			}
			return cancelButtonTitle(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String cancelButtonTitle(long reference);
	
	@Override
	public String actionSheetTitle()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return "";
			}
			return actionSheetTitle(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String actionSheetTitle(long reference);
	
	@Override
	public String imageLoadFailedMessage()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return "";
			}
			return imageLoadFailedMessage(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String imageLoadFailedMessage(long reference);

}
