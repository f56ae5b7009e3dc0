/*
 * Gives an HTML display widget access to its native object for navigation state, blocked-URL
 * details, messages about opening in an external app, and the value to show. Each public method
 * brackets its work with beginNativeMethodCall and endNativeMethodCall in a finally block and
 * checks isNativeObjectValid. Only then does it pass getNativeObjectReference to the matching
 * private native method. An invalid object turns queries into false or empty-string results and
 * turns the navigation commands into no-ops.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class HTMLDisplayWidgetInterop extends WidgetInterop<WidgetView> implements
	HTMLDisplayWidgetModelController
{
	HTMLDisplayWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass)
	{
		super(screenBaseInterop, viewClass);
	}

	public boolean showNavigationBar()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return showNavigationBar(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean canMoveBack()
	{
		try
		{
			beginNativeMethodCall();
			// canMoveBack and canMoveForward both return false for an invalid object, so both
			// directions read as unavailable.
			if (!isNativeObjectValid()) return false;
			return canMoveBack(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean canMoveForward()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return canMoveForward(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean isBlockedURL()
	{
		try
		{
			beginNativeMethodCall();
			// isBlockedURL returning false and blockingURL returning an empty string go together:
			// with an invalid object, nothing is reported as blocked.
			if (!isNativeObjectValid()) return false;
			return isBlockedURL(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String blockingURL()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return blockingURL(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String failedToOpenWithExtAppMsg()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return failedToOpenWithExtAppMsg(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String openWithExtAppMsg()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return openWithExtAppMsg(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean isDisplayValueHTML()
	{
		try
		{
			beginNativeMethodCall();
			// With an invalid object this returns false, and valueAsStringForDisplay returns an
			// empty string.
			if (!isNativeObjectValid()) return false;
			return isDisplayValueHTML(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String valueAsStringForDisplay()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return valueAsStringForDisplay(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public void moveBack()
	{
		try
		{
			beginNativeMethodCall();
			// moveBack and moveForward return without effect when the object is invalid, and no
			// result signals the skipped move.
			if (!isNativeObjectValid()) return;
			moveBack(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public void moveForward()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return;
			moveForward(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean gotoURL(String urlUserSelectedInWidget)
	{
		try
		{
			beginNativeMethodCall();
			// The user-selected URL is passed to native code before the reference. False comes
			// back both for an invalid object and whenever native gotoURL returns false, so the
			// result alone does not tell the two apart.
			if (!isNativeObjectValid()) return false;
			return gotoURL(urlUserSelectedInWidget, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String getWebsiteIsBlockedText()
	{
		try
		{
			beginNativeMethodCall();
			// With an invalid object, the blocked-site text also falls back to an empty string.
			if (!isNativeObjectValid()) return "";
			return getWebsiteIsBlockedText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}

	}

	private native boolean showNavigationBar(long nativeRef);

	private native boolean canMoveBack(long nativeRef);

	private native boolean canMoveForward(long nativeRef);

	private native boolean isBlockedURL(long nativeRef);

	private native String blockingURL(long nativeRef);

	private native String openWithExtAppMsg(long nativeRef);

	private native String failedToOpenWithExtAppMsg(long nativeRef);

	private native boolean isDisplayValueHTML(long nativeRef);

	private native String valueAsStringForDisplay(long nativeRef);

	private native void moveBack(long nativeRef);

	private native void moveForward(long nativeRef);

	private native boolean gotoURL(String urlUserSelectedInWidget, long nativeRef);

	private native String getWebsiteIsBlockedText(long nativeRef);
}
