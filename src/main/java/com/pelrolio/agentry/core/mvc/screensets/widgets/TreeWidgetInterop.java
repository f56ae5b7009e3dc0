/*
 * Adds tree navigation to a list-filter widget by forwarding row-indexed and selection requests to
 * native code. Every public method brackets its call with beginNativeMethodCall and an
 * endNativeMethodCall that runs in finally, and checks isNativeObjectValid first. On an invalid
 * object the count and depth getters return 0, the text getter returns an empty string, and the
 * selection methods do nothing.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class TreeWidgetInterop extends ListFilterWidgetInterop implements TreeWidgetModelController
{
	/**
	 * Native methods.
	 */
	private native String displayStringForNodeAtDepth(int index, long nativeObjectReference);
	private native int getChildrenCountForRow(int index, long nativeObjectReference);
	private native int getNodeSelectionDepth(long nativeObjectReference);
	private native void selectNodeForRow(int index, long nativeObjectReference);
	private native void selectParentNode(long nativeObjectReference);
	private native void resetToSelection(long nativeObjectReference);

	/**
	 * Standard interop constructor.
	 */
	TreeWidgetInterop(DetailScreenBaseInterop form, Class<? extends ListWidgetView> widgetViewClass)
	{
		// Accepts only ListWidgetView subtypes, which are passed on to ListFilterWidgetInterop.
		super(form, widgetViewClass);
	}
	
	/**
	 * @see TreeWidgetModelController#getChildrenCountForRow(int)
	 */
	@Override
	public int getChildrenCountForRow(int index)
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// Reporting 0 lets callers treat a row on an invalid widget as having no children.
				return 0;
			}
			return getChildrenCountForRow(index, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TreeWidgetModelController#getDisplayStringForNodeAtDepth(int)
	 */
	@Override
	public String getDisplayStringForNodeAtDepth(int index)
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return "";
			}
			return displayStringForNodeAtDepth(index, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TreeWidgetModelController#getNodeSelectionDepth()
	 */
	@Override
	public int getNodeSelectionDepth()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return 0;
			}
			return getNodeSelectionDepth(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	/**
	 * @see TreeWidgetModelController#resetToSelection()
	 */
	@Override
	public void resetToSelection()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				// Returns without touching the selection, so callers get no sign that nothing
				// changed.
				return;
			}
			resetToSelection(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * @see TreeWidgetModelController#selectNodeForRow(int)
	 */
	@Override
	public void selectNodeForRow(int index)
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return;
			}
			// The row index is passed on without any range check in this class.
			selectNodeForRow(index, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * @see TreeWidgetModelController#selectParentNode()
	 */
	@Override
	public void selectParentNode()
	{
		try
		{
			beginNativeMethodCall();
			
			if (!isNativeObjectValid())
			{
				return;
			}
			selectParentNode(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
}
