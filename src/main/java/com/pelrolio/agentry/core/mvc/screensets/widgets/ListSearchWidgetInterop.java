package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class ListSearchWidgetInterop extends ListFilterWidgetInterop implements ListSearchWidgetModelController 
{
	/**
	 * Adds search field settings on top of the filter widget.
	 */
	ListSearchWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends ListWidgetView> WidgetViewClass) {
		super(ScreenInterop, WidgetViewClass);
	}

	/**
	 * Ask for the character width of the search input field for a
	 * specific column supplied
	 * 
	 * @param column
	 *            the position of the desired column
	 * @return the desired column width in characters (not pixels)
	 */
	@Override
	public int getFieldWidthInCharsForColumn(int column)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// Returns -1, not the 0 used by the other int getters here, when the native object
				// is gone. Callers should check for it before sizing a field.
				return -1;
			}
			return getFieldWidthInCharsForColumn(column, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native int getFieldWidthInCharsForColumn(int column, long reference);
	
	/**
	 * Allows the toolbar to have default values based on the entity and attribute used
	 * 
	 * @return the initial rule value
	 */
	@Override
	public String evaluateInitialValueRule()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// Returns an empty string, never null, when the native object is gone.
				// getSearchFieldHintText does the same.
				return "";
			}
			return evaluateInitialValueRule(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String evaluateInitialValueRule(long reference);
	
	/**
	 * Ask for the hint text for the search text field
	 * 
	 * @return the edit control's hint text
	 */
	@Override
	public String getSearchFieldHintText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return "";
			}
			return getSearchFieldHintText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String getSearchFieldHintText(long reference);

	/**
	 * Ask if the search dialog supports alternate input
	 * 
	 * @return if the search dialog supports alternate input
	 */
	@Override
	public boolean getSearchDialogSupportsAlternateInput()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return false;
			}
			return getSearchDialogSupportsAlternateInput(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native boolean getSearchDialogSupportsAlternateInput(long reference);
}
