/*
 * Links an external-data widget to its native object. The display value and browser button title
 * are read through native calls, and new text from the user is handed to native processInput. Each
 * call is guarded by a native call section and a validity check.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class ExternalDataWidgetInterop extends WidgetInterop<WidgetView> implements
	ExternalDataWidgetModelController
{
	ExternalDataWidgetInterop(DetailScreenBaseInterop screenBaseInterop, Class<? extends WidgetView> viewClass)
	{
		super(screenBaseInterop, viewClass);
	}

	@Override
	public String valueAsStringForDisplay()
	{
		try
		{
			beginNativeMethodCall();
			// An invalid object gives empty strings from both getters and a ProcessInputReturn
			// with all flags false from processInput.
			if (!isNativeObjectValid()) return "";
			return valueAsStringForDisplay(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public String browserButtonTitle()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return browserButtonTitle(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	public ProcessInputReturn processInput(String newExternalDataText)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return new ProcessInputReturn(false, false, false);
			// This native overload takes the reference first and the text second.
			return processInput(getNativeObjectReference(), newExternalDataText);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	private native String valueAsStringForDisplay(long nativeRef);

	private native String browserButtonTitle(long nativeRef);

	private native ProcessInputReturn processInput(long nativeRef, String newExternalDataText);
}
