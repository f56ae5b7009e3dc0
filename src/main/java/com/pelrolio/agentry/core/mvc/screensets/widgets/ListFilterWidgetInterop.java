package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

/**
 * The ListFilterWidgetInterop class provides widget integration with the Agentry core. <br />
 * 
 */
public class ListFilterWidgetInterop extends ListWidgetInterop implements ListFilterWidgetModelController {
	
	/**
	 * List widget with a selectable filter type and a filter string. Each method returns 0, an
	 * empty string or nothing when the native object is no longer valid.
	 */
	ListFilterWidgetInterop(DetailScreenBaseInterop ScreenInterop, Class<? extends ListWidgetView> WidgetViewClass) {
		super(ScreenInterop, WidgetViewClass);
	}
	
	/**
	 * Ask the widget how many filter types will be available in the drop down in order for user to select
	 */
	@Override
	public int getNumberOfFilterTypes()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return 0;
			}
			return getNumberOfFilterTypes(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native int getNumberOfFilterTypes(long reference);
	
	/**
	 * Ask for the display name for each type of filter (i.e. for the drop down of filter types)
	 * 
	 * @param filterType
	 *            must be one value obtained from getFilterType()
	 * @return filter name to be displayed
	 */
	@Override
	public String getDisplayNameForFilterType(int filterType)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return "";
			}
			// The int filter type widens to the long that the native declaration takes. In this
			// class the reference always goes last.
			return getDisplayNameForFilterType(filterType, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native String getDisplayNameForFilterType(long filterType, long reference);

	/**
	 * Get the index of the currently selected filter type
	 * 
	 * This index is 0 based and it is up to the implementing class to provide it so that subsequent
	 * calls to getDisplayNameForFilterType() can be made.
	 * 
	 * @return the index of the currently selected filter type
	 */
	@Override
	public int getFilterType() {
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return 0;
			}
			return getFilterType(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native int getFilterType(long reference);
	
	/**
	 * Set the index of the currently selected filter type
	 * 
	 * This index is 0 based.
	 * 
	 * @param filterType
	 */
	@Override
	public void setFilterType(int filterType)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return;
			}
			// Does nothing when the native object is gone, so the new selection is not stored
			// anywhere.
			setFilterType(filterType, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native void setFilterType(long filterType, long reference);
	
	/**
	 * Ask to apply the filters written in the edit control
	 * 
	 * @param filterString string used by bottom control to filter search list
	 */
	@Override
	public void applyFilter(String filterString)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				return;
			}
			applyFilter(filterString, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native void applyFilter(String filterString, long reference);

	/**
	 * Ask for the original position of a row in the derived data
	 * 
	 * @param row
	 *            the positioned number of the desired row
	 * @return row number in the original data source
	 */
	@Override
	public int getPositionForDisplayRow(int row)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// Falls back to 0, which is also a valid row index. This result alone does not
				// show that the native object was gone.
				return 0;
			}
			return getPositionForDisplayRow(row, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native int getPositionForDisplayRow(int row, long reference);
	
	/**
	 * Ask for the position of a row in the derived data based on the original data source position
	 * 
	 * @param positionInOriginalDataSet
	 *            the position of the desired row in the original data source
	 * @return row number in the derived data set
	 */
	@Override
	public int getDisplayRowForPosition(int positionInOriginalDataSet)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid())
			{
				// Uses the same 0 fallback as getPositionForDisplayRow. The two methods map
				// between displayed rows and original positions in opposite directions.
				return 0;
			}
			return getDisplayRowForPosition(positionInOriginalDataSet, getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}
	
	private native int getDisplayRowForPosition(int positionInOriginalDataSet, long reference);
}
