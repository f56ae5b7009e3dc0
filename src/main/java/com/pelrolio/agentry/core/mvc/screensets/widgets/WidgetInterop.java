/*
 * Bridges a native widget object to its Java view. The constructor builds the view by reflection,
 * handing it this interop as its model controller, then registers it with the detail screen. Every
 * controller method follows one pattern: open a native call bracket, check that the native object
 * is still valid, and forward to a private native method with the object's reference. The bracket
 * is closed in finally. When the object is invalid, a method returns an empty string, false or
 * null, or does nothing.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;
import com.pelrolio.agentry.internal.AgentryManagedObject;
import com.sap.mobile.platform.core.dataapi.AgentryData;
import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.sap.mobile.platform.core.openui.AutosizeBehavior;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Base of the widget interops. It creates the widget's view, adds it to the detail screen, and
 * answers the WidgetModelController calls from the native widget. When the native object is no
 * longer valid, those calls return "", false, 0 or null without calling native code.
 */
public abstract class WidgetInterop<VIEW extends WidgetView> extends AgentryManagedObject implements WidgetModelController
{
	/**
	 * The view created for this widget.
	 */
	protected VIEW _widget;

	/**
	 * Creates the view through the public constructor of viewClass that takes this interop as its
	 * model controller, and adds it to the screen.
	 */
	protected WidgetInterop(DetailScreenBaseInterop screenInterop, Class<? extends VIEW> viewClass)
	{
		// This runs inside the superclass part of construction, so the view's constructor receives
		// an interop whose subclass constructor bodies have not run yet. The field is set before
		// addWidget, so the screen never sees a null view.
		_widget = createView(viewClass);
		screenInterop.addWidget(_widget);
	}

	/**
	 * Finds the public constructor whose single parameter accepts this interop, and calls it.
	 */
	private VIEW createView(Class<? extends VIEW> viewClass)
	{
		// getConstructors lists only public constructors, and the first suitable one found is
		// used.
		for (Constructor<?> constructor : viewClass.getConstructors())
		{
			Class<?>[] parameterTypes = constructor.getParameterTypes();
			// The test uses the runtime class, so a parameter typed as a subclass's controller
			// interface matches. So does a plain WidgetModelController parameter, which every
			// interop implements.
			if (parameterTypes.length == 1 && parameterTypes[0].isAssignableFrom(getClass()))
			{
				try
				{
					// cast checks the new object against viewClass before it is stored as VIEW.
					return viewClass.cast(constructor.newInstance(this));
				}
				catch (InvocationTargetException e)
				{
					// The exception thrown by the view's own constructor becomes the cause, not
					// the reflective wrapper.
					throw new IllegalStateException("Cannot create widget view " + viewClass.getName(), e.getCause());
				}
				catch (ReflectiveOperationException e)
				{
					// Covers the other reflective failures, such as an abstract view class or a
					// denied access.
					throw new IllegalStateException("Cannot create widget view " + viewClass.getName(), e);
				}
			}
		}
		// Reached when no public constructor takes exactly one parameter that accepts this
		// interop.
		throw new IllegalArgumentException(viewClass.getName() + " has no public constructor taking " + getClass().getName());
	}

	@Override
	public String getCaption()
	{
		try
		{
			// beginNativeMethodCall is inside the try, so the finally block runs
			// endNativeMethodCall on every exit: an early return, a normal return, or an
			// exception, even one from beginNativeMethodCall itself.
			beginNativeMethodCall();
			// The check runs after the bracket opens, so validity and the native call fall within
			// the same bracketed span. An invalid object gives an empty caption.
			if (!isNativeObjectValid()) return "";
			// Forwards to the private native overload of the same name, passing the reference as a
			// long.
			return getCaption(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getLabel()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getLabel(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getDisplayText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getDisplayText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getLabelStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getLabelStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFieldStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFieldStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getPlaceholderText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getPlaceholderText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String doneButtonText()
	{
		try
		{
			beginNativeMethodCall();
			// Button texts fall back to an empty string, as the other text getters do.
			if (!isNativeObjectValid()) return "";
			return doneButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String cancelButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return cancelButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public boolean hasSpecialValue()
	{
		try
		{
			beginNativeMethodCall();
			// Special value queries fall back to false and to an empty string.
			if (!isNativeObjectValid()) return false;
			return hasSpecialValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public boolean isSpecialValue()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return isSpecialValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getSpecialValue()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getSpecialValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getSpecialValueButtonLabel()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getSpecialValueButtonLabel(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public boolean useWordWrap()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return useWordWrap(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public boolean allowCarriageReturn()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return allowCarriageReturn(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public ActionResult executeHyperlinkAction()
	{
		try
		{
			beginNativeMethodCall();
			// Action methods return null when the object is invalid, so callers must accept a null
			// ActionResult.
			if (!isNativeObjectValid()) return null;
			return executeHyperlinkAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public boolean canAutoSize()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return canAutoSize(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public void requestLayoutHeight(int height)
	{
		try
		{
			beginNativeMethodCall();
			// With an invalid object the height request is dropped; nothing is queued.
			if (!isNativeObjectValid()) return;
			requestLayoutHeight(getNativeObjectReference(), height);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String extensionClassName()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return extensionClassName(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public void extensionAutosizeBehavior(AutosizeBehavior behavior)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return;
			// The behavior argument is passed to native code unchanged.
			extensionAutosizeBehavior(getNativeObjectReference(), behavior);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public ActionEnableType extensionAgentryActionEnableState(String actionName)
	{
		try
		{
			beginNativeMethodCall();
			// An invalid object gives a null enable state rather than any ActionEnableType value.
			if (!isNativeObjectValid()) return null;
			return extensionAgentryActionEnableState(getNativeObjectReference(), actionName);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public ActionResult executeExtensionAgentryAction(String actionName)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return executeExtensionAgentryAction(getNativeObjectReference(), actionName);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getAgentryString(String key)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			// The key is passed through unchanged; an invalid object gives an empty string for any
			// key.
			return getAgentryString(getNativeObjectReference(), key);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public AgentryData getMainObject()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			// A null main object is returned whenever the native object is invalid.
			return getMainObject(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * ScanEnabledWidgetModelController methods, for the subclasses whose controller interface
	 * extends it. Scanning is reported off when the native object is invalid.
	 */
	public boolean getAllowsScanButton()
	{
		try
		{
			beginNativeMethodCall();
			// An invalid object reports no scan button.
			if (!isNativeObjectValid()) return false;
			return getAllowsScanButton(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public boolean getSupportsAlternateInput()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			// An invalid object reports no alternate input.
			return getSupportsAlternateInput(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public void scanButtonClicked()
	{
		try
		{
			beginNativeMethodCall();
			// A click on an invalid object is ignored.
			if (!isNativeObjectValid()) return;
			scanButtonClicked(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Implemented in native code; each takes the reference returned by getNativeObjectReference
	 * inside an open call bracket.
	 */
	private native String getCaption(long nativeRef);
	private native String getLabel(long nativeRef);
	private native String getDisplayText(long nativeRef);
	private native String getLabelStyleJSONString(long nativeRef);
	private native String getFieldStyleJSONString(long nativeRef);
	private native String getPlaceholderText(long nativeRef);
	private native String doneButtonText(long nativeRef);
	private native String cancelButtonText(long nativeRef);
	private native boolean hasSpecialValue(long nativeRef);
	private native boolean isSpecialValue(long nativeRef);
	private native String getSpecialValue(long nativeRef);
	private native String getSpecialValueButtonLabel(long nativeRef);
	private native boolean useWordWrap(long nativeRef);
	private native boolean allowCarriageReturn(long nativeRef);
	private native ActionResult executeHyperlinkAction(long nativeRef);
	private native boolean canAutoSize(long nativeRef);
	private native void requestLayoutHeight(long nativeRef, int height);
	private native String extensionClassName(long nativeRef);
	private native void extensionAutosizeBehavior(long nativeRef, AutosizeBehavior behavior);
	private native ActionEnableType extensionAgentryActionEnableState(long nativeRef, String actionName);
	private native ActionResult executeExtensionAgentryAction(long nativeRef, String actionName);
	private native String getAgentryString(long nativeRef, String key);
	private native AgentryData getMainObject(long nativeRef);
	/**
	 * Scan natives, used only by the public scan methods above.
	 */
	private native boolean getAllowsScanButton(long nativeRef);
	private native boolean getSupportsAlternateInput(long nativeRef);
	private native void scanButtonClicked(long nativeRef);
}
