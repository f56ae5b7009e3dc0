/*
 * Forwards every list model call from the view to the native list object. Each public method opens
 * a native call bracket and checks that the native object still exists. It then calls a private
 * native overload of the same name, with the native reference as its first argument, and closes
 * the bracket in a finally block. The class declares no fields: rows, columns, sorts, filters,
 * sections and styles are all read from or sent to the native side. When the native object is
 * gone, the method returns a fallback instead of making a native call.
 */
package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.FilterOperatorType;
import com.pelrolio.agentry.core.FilterParameters;
import com.pelrolio.agentry.core.JavaBusinessObjectProperty;
import com.pelrolio.agentry.core.PropertySort;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;
import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

/**
 * Java side of a native list widget, and the base of the other list interops. Each call is
 * bracketed like the other widget interops; when the native object is no longer valid it returns
 * "", false, 0 or null, or does nothing.
 */
public class ListWidgetInterop extends WidgetInterop<ListWidgetView> implements ListWidgetModelController
{
	/**
	 * Protected, so only subclasses and classes in this package can construct it; both arguments
	 * go unchanged to WidgetInterop.
	 */
	protected ListWidgetInterop(DetailScreenBaseInterop screenInterop, Class<? extends ListWidgetView> viewClass)
	{
		super(screenInterop, viewClass);
	}

	/**
	 * Returns null when the native object is gone, so a view drawing the cell must handle a
	 * missing image.
	 */
	@Override
	public AgentryImage getDisplayImageForRowAndColumn(int row, int column)
	{
		try
		{
			// Opened before the validity check so that the check and the native call sit inside
			// one bracket; the finally block below closes it on the early return too.
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getDisplayImageForRowAndColumn(getNativeObjectReference(), row, column);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Gives one cell's text; when the native object is gone, an empty string is returned instead
	 * of null.
	 */
	@Override
	public String getDisplayStringForRowAndColumn(int row, int column)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getDisplayStringForRowAndColumn(getNativeObjectReference(), row, column);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Column headers come from here, with the same empty-string fallback as cell texts.
	 */
	@Override
	public String getDisplayLabelForColumn(int column)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getDisplayLabelForColumn(getNativeObjectReference(), column);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Text for the list as a whole, unlike getDetailTextForRow, which takes a row.
	 */
	@Override
	public String getDetailText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getDetailText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Detail text for one row, empty when the native object is gone.
	 */
	@Override
	public String getDetailTextForRow(int row)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getDetailTextForRow(getNativeObjectReference(), row);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Returns the JavaBusinessObjectProperty for the list's collection, or null once the native
	 * object is gone.
	 */
	@Override
	public JavaBusinessObjectProperty getCollection()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getCollection(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * A gone native object reports 0 rows, so a loop up to this count makes no calls to the cell
	 * methods.
	 */
	@Override
	public int getDisplayRowCount()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return getDisplayRowCount(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Reports 0 columns when the native object is gone, matching the 0 rows above.
	 */
	@Override
	public int getDisplayColumnCount()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return getDisplayColumnCount(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * A gone native object reads as having no sort support.
	 */
	@Override
	public boolean sortSupported()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return sortSupported(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Tells the native list that the sort changed to column colID in the given direction, and does
	 * nothing once the native object is gone.
	 */
	@Override
	public void itemsSortChanged(int colID, boolean ascending)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return;
			itemsSortChanged(getNativeObjectReference(), colID, ascending);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The object at a displayed position, or null when the native object is gone.
	 */
	@Override
	public JavaBusinessObjectProperty getDisplayedObjectAt(int position)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getDisplayedObjectAt(getNativeObjectReference(), position);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * This style getter and the ones after it return JSON text from the native side with no
	 * parsing in Java, and fall back to an empty string. An empty string is not a JSON document,
	 * so a parser must check for it first.
	 */
	@Override
	public String getColumnLabelStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getColumnLabelStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getListScreenStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getListScreenStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getHeaderStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getHeaderStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The base row style; the alternate, selected and selected-no-focus styles below are separate
	 * strings.
	 */
	@Override
	public String getRowStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getRowStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Unlike the other style getters, this one takes a row index; isRowHighlightStyleAvailable
	 * below is the matching flag.
	 */
	@Override
	public String getRowHighlightStyleJSONString(int row)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getRowHighlightStyleJSONString(getNativeObjectReference(), row);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * False when the native object is gone, so a caller that checks this first skips
	 * getRowHighlightStyleJSONString.
	 */
	@Override
	public boolean isRowHighlightStyleAvailable()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return isRowHighlightStyleAvailable(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getRowAlternateStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getRowAlternateStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getRowSelectedStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getRowSelectedStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * A variant of the selected-row style above, with the same empty-string fallback.
	 */
	@Override
	public String getRowSelectedNoFocusStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getRowSelectedNoFocusStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getListDetailPaneStyleJSONString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getListDetailPaneStyleJSONString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Header text from the native list; the empty-string fallback leaves a header blank.
	 */
	@Override
	public String getHeaderText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getHeaderText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Both pane flags read false once the native object is gone.
	 */
	@Override
	public boolean getUseDetailPane()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return getUseDetailPane(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public boolean getUseHeaderPane()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return getUseHeaderPane(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * A height of 0 comes back when the native object is gone.
	 */
	@Override
	public int getDetailPaneHeight()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return getDetailPaneHeight(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Default width of a column, or 0 when the native object is gone.
	 */
	@Override
	public int getDefaultWidthForColumn(int column)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return getDefaultWidthForColumn(getNativeObjectReference(), column);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * A 0 from a gone native object looks the same as a native result of 0.
	 */
	@Override
	public int loadColumnWidth(int column)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return loadColumnWidth(getNativeObjectReference(), column);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Passes a new width to the native side; false comes back both when the native call returns
	 * false and when the native object is gone.
	 */
	@Override
	public boolean saveColumnWidth(int column, int newWidth)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return saveColumnWidth(getNativeObjectReference(), column, newWidth);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Null when the native object is gone, so a caller must handle a missing order before indexing
	 * the array.
	 */
	@Override
	public int[] loadColumnOrder()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return loadColumnOrder(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The array is handed to the native call with no copy made in Java; false comes back when the
	 * native object is gone.
	 */
	@Override
	public boolean saveColumnOrder(int[] columnOrder)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return saveColumnOrder(getNativeObjectReference(), columnOrder);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The current sort as an array, or null when the native object is gone; applySort below sends
	 * a new one.
	 */
	@Override
	public PropertySort[] appliedSort()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return appliedSort(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Another PropertySort array, with the same null fallback as appliedSort.
	 */
	@Override
	public PropertySort[] sortColumnPropertyList()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return sortColumnPropertyList(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The filter queries from here on read false, null or empty text once the native object is
	 * gone.
	 */
	@Override
	public boolean isFilterSupported()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return isFilterSupported(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Whether a filter is in force; this also reads false on a gone native object, where the
	 * filter state cannot be read.
	 */
	@Override
	public boolean isFiltered()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return isFiltered(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Sort property availability reads false on a gone native object.
	 */
	@Override
	public boolean isSortPropertiesAvailable()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return isSortPropertiesAvailable(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The current filters, or null once the native object is gone; applyFilter and clearFilter
	 * below change them.
	 */
	@Override
	public FilterParameters[] getAppliedFilter()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getAppliedFilter(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The filter dialog texts that follow share one shape: a native string, or an empty string
	 * once the native object is gone.
	 */
	@Override
	public String getFilterHeaderText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterHeaderText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterAndLabelText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterAndLabelText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterOperatorHeaderText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterOperatorHeaderText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterValueHeaderText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterValueHeaderText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterSetButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterSetButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterSaveButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterSaveButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterEditButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterEditButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterClearButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterClearButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The Delete, Remove, Cancel and Reset texts follow the same pattern as the Set, Save, Edit
	 * and Clear texts above.
	 */
	@Override
	public String getFilterDeleteButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterDeleteButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterRemoveButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterRemoveButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterCancelButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterCancelButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterResetButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterResetButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterDialogMessage()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterDialogMessage(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getFilterListDialogMessage()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getFilterListDialogMessage(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Display text for one FilterOperatorType, which is passed to the native side unchanged.
	 */
	@Override
	public String getDisplayStringForFilterOperator(FilterOperatorType operatorType)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getDisplayStringForFilterOperator(getNativeObjectReference(), operatorType);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Null, not an empty array, when the native object is gone.
	 */
	@Override
	public String[] getDisplayStringsForFilters()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getDisplayStringsForFilters(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The unique values of one column as display strings, or null once the native object is gone.
	 */
	@Override
	public String[] getDisplayStringsForUniqueFilterValues(int column)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getDisplayStringsForUniqueFilterValues(getNativeObjectReference(), column);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Sends the filter array to the native list; when the native object is gone nothing is sent,
	 * and the caller is not told.
	 */
	@Override
	public void applyFilter(FilterParameters[] filters)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return;
			applyFilter(getNativeObjectReference(), filters);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Returns nothing, so a caller cannot learn here whether the clear reached the native side.
	 */
	@Override
	public void clearFilter()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return;
			clearFilter(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The scan filter calls are separate from the filter calls above: clearScanFilter,
	 * getScanFilterString and isListScanFiltered.
	 */
	@Override
	public void clearScanFilter()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return;
			clearScanFilter(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The scan filter text, empty when the native object is gone.
	 */
	@Override
	public String getScanFilterString()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getScanFilterString(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Reads false on a gone native object, even if a scan filter was set before.
	 */
	@Override
	public boolean isListScanFiltered()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return isListScanFiltered(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Sends a sort array to the native list, or does nothing once the native object is gone.
	 */
	@Override
	public void applySort(PropertySort[] sort)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return;
			applySort(getNativeObjectReference(), sort);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Search support reads false on a gone native object.
	 */
	@Override
	public boolean searchSupported()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return searchSupported(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The int result of the native search, or 0 when the native object is gone.
	 */
	@Override
	public int search(String searchString)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return search(getNativeObjectReference(), searchString);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Takes a section index and returns an absolute position, or 0 when the native object is gone.
	 */
	@Override
	public int absPositionForSearchRecord(int sectionIndex)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return absPositionForSearchRecord(getNativeObjectReference(), sectionIndex);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Passes an absolute row as input. Null here means no native call was made, so a caller
	 * reading the ProcessInputReturn must check for it.
	 */
	@Override
	public ProcessInputReturn processInput(int absRow)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return processInput(getNativeObjectReference(), absRow);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Has the same null fallback as processInput.
	 */
	@Override
	public ProcessInputReturn processInputSpecialValue()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return processInputSpecialValue(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * This and the section methods below read false or 0 on a gone native object, which then looks
	 * like a list without sections.
	 */
	@Override
	public boolean listSectionsEnabled()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return listSectionsEnabled(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The section index flag, separate from listSectionsEnabled above.
	 */
	@Override
	public boolean listSectionIndexEnabled()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return listSectionIndexEnabled(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The number of sections, or 0 on a gone native object, so a loop over sections then runs no
	 * times.
	 */
	@Override
	public int displaySectionCount()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return displaySectionCount(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The row count of one section, or 0 on a gone native object.
	 */
	@Override
	public int displayRowCountForSection(int sectionIndex)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return displayRowCountForSection(getNativeObjectReference(), sectionIndex);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The label of a section, distinct from displayLabelForSectionIndex below, which takes an
	 * index.
	 */
	@Override
	public String displayLabelForSection(int section)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return displayLabelForSection(getNativeObjectReference(), section);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The label for an entry of the section index, empty when the native object is gone.
	 */
	@Override
	public String displayLabelForSectionIndex(int index)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return displayLabelForSectionIndex(getNativeObjectReference(), index);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Converts an absolute row to its section; absoluteRowForSectionRow below goes from a
	 * ListControlSectionPosition back to an absolute row.
	 */
	@Override
	public int sectionForAbsoluteRow(int absoluteRow)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return sectionForAbsoluteRow(getNativeObjectReference(), absoluteRow);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The position object goes to the native call as given; 0 comes back when the native object is
	 * gone.
	 */
	@Override
	public int absoluteRowForSectionRow(ListControlSectionPosition position)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return absoluteRowForSectionRow(getNativeObjectReference(), position);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The enable type of the double-click action for a row, or null on a gone native object, so
	 * the caller must handle null before comparing.
	 */
	@Override
	public ActionEnableType getDoubleClickActionEnableType(int row)
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getDoubleClickActionEnableType(getNativeObjectReference(), row);
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The off action takes no row.
	 */
	@Override
	public ActionEnableType getDoubleClickOffActionEnableType()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return getDoubleClickOffActionEnableType(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Runs the double-click action on the native side and returns its ActionResult, or returns
	 * null without running anything when the native object is gone.
	 */
	@Override
	public ActionResult executeDoubleClickAction()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return executeDoubleClickAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Works the same as executeDoubleClickAction, for the off action.
	 */
	@Override
	public ActionResult executeDoubleClickOffAction()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return null;
			return executeDoubleClickOffAction(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The selected position, or 0 when the native object is gone, which is the same value a native
	 * result of 0 gives.
	 */
	@Override
	public int getSelectedPosition()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return 0;
			return getSelectedPosition(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Column reordering reads false on a gone native object; loadColumnOrder and saveColumnOrder
	 * carry the order itself.
	 */
	@Override
	public boolean canReorderColumns()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return false;
			return canReorderColumns(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * The sort dialog texts that follow fall back to an empty string, like the filter dialog
	 * texts.
	 */
	@Override
	public String getSortDialogTitleText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getSortDialogTitleText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getSortDialogOKButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getSortDialogOKButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getSortDialogCancelButtonText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getSortDialogCancelButtonText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	@Override
	public String getSortDialogAvailableFieldsText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getSortDialogAvailableFieldsText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * This is the last wrapper; the native declarations below follow in the same order as the
	 * wrappers.
	 */
	@Override
	public String getSortDialogIncludeText()
	{
		try
		{
			beginNativeMethodCall();
			if (!isNativeObjectValid()) return "";
			return getSortDialogIncludeText(getNativeObjectReference());
		}
		finally
		{
			endNativeMethodCall();
		}
	}

	/**
	 * Private natives, one per public wrapper and named the same. Java tells them apart by the
	 * leading long native reference, and each is reached only through its wrapper, inside the
	 * bracket.
	 */
	private native AgentryImage getDisplayImageForRowAndColumn(long nativeRef, int row, int column);
	private native String getDisplayStringForRowAndColumn(long nativeRef, int row, int column);
	private native String getDisplayLabelForColumn(long nativeRef, int column);
	private native String getDetailText(long nativeRef);
	private native String getDetailTextForRow(long nativeRef, int row);
	private native JavaBusinessObjectProperty getCollection(long nativeRef);
	private native int getDisplayRowCount(long nativeRef);
	private native int getDisplayColumnCount(long nativeRef);
	private native boolean sortSupported(long nativeRef);
	private native void itemsSortChanged(long nativeRef, int colID, boolean ascending);
	private native JavaBusinessObjectProperty getDisplayedObjectAt(long nativeRef, int position);
	private native String getColumnLabelStyleJSONString(long nativeRef);
	private native String getListScreenStyleJSONString(long nativeRef);
	private native String getHeaderStyleJSONString(long nativeRef);
	private native String getRowStyleJSONString(long nativeRef);
	private native String getRowHighlightStyleJSONString(long nativeRef, int row);
	private native boolean isRowHighlightStyleAvailable(long nativeRef);
	private native String getRowAlternateStyleJSONString(long nativeRef);
	private native String getRowSelectedStyleJSONString(long nativeRef);
	private native String getRowSelectedNoFocusStyleJSONString(long nativeRef);
	private native String getListDetailPaneStyleJSONString(long nativeRef);
	private native String getHeaderText(long nativeRef);
	private native boolean getUseDetailPane(long nativeRef);
	private native boolean getUseHeaderPane(long nativeRef);
	private native int getDetailPaneHeight(long nativeRef);
	private native int getDefaultWidthForColumn(long nativeRef, int column);
	private native int loadColumnWidth(long nativeRef, int column);
	private native boolean saveColumnWidth(long nativeRef, int column, int newWidth);
	/**
	 * Returns an int array, which the wrapper passes straight back to its caller, or replaces with
	 * null when the native object is gone.
	 */
	private native int[] loadColumnOrder(long nativeRef);
	private native boolean saveColumnOrder(long nativeRef, int[] columnOrder);
	private native PropertySort[] appliedSort(long nativeRef);
	private native PropertySort[] sortColumnPropertyList(long nativeRef);
	private native boolean isFilterSupported(long nativeRef);
	private native boolean isFiltered(long nativeRef);
	private native boolean isSortPropertiesAvailable(long nativeRef);
	private native FilterParameters[] getAppliedFilter(long nativeRef);
	private native String getFilterHeaderText(long nativeRef);
	private native String getFilterAndLabelText(long nativeRef);
	private native String getFilterOperatorHeaderText(long nativeRef);
	private native String getFilterValueHeaderText(long nativeRef);
	private native String getFilterSetButtonText(long nativeRef);
	private native String getFilterSaveButtonText(long nativeRef);
	private native String getFilterEditButtonText(long nativeRef);
	private native String getFilterClearButtonText(long nativeRef);
	private native String getFilterDeleteButtonText(long nativeRef);
	private native String getFilterRemoveButtonText(long nativeRef);
	private native String getFilterCancelButtonText(long nativeRef);
	private native String getFilterResetButtonText(long nativeRef);
	private native String getFilterDialogMessage(long nativeRef);
	private native String getFilterListDialogMessage(long nativeRef);
	/**
	 * Takes the FilterOperatorType object itself, not an int code.
	 */
	private native String getDisplayStringForFilterOperator(long nativeRef, FilterOperatorType operatorType);
	private native String[] getDisplayStringsForFilters(long nativeRef);
	private native String[] getDisplayStringsForUniqueFilterValues(long nativeRef, int column);
	private native void applyFilter(long nativeRef, FilterParameters[] filters);
	private native void clearFilter(long nativeRef);
	private native void clearScanFilter(long nativeRef);
	private native String getScanFilterString(long nativeRef);
	private native boolean isListScanFiltered(long nativeRef);
	private native void applySort(long nativeRef, PropertySort[] sort);
	private native boolean searchSupported(long nativeRef);
	private native int search(long nativeRef, String searchString);
	private native int absPositionForSearchRecord(long nativeRef, int sectionIndex);
	/**
	 * The row is an absolute row, the same kind of index that sectionForAbsoluteRow takes.
	 */
	private native ProcessInputReturn processInput(long nativeRef, int absRow);
	private native ProcessInputReturn processInputSpecialValue(long nativeRef);
	private native boolean listSectionsEnabled(long nativeRef);
	private native boolean listSectionIndexEnabled(long nativeRef);
	private native int displaySectionCount(long nativeRef);
	private native int displayRowCountForSection(long nativeRef, int sectionIndex);
	private native String displayLabelForSection(long nativeRef, int section);
	private native String displayLabelForSectionIndex(long nativeRef, int index);
	private native int sectionForAbsoluteRow(long nativeRef, int absoluteRow);
	/**
	 * Takes the position object, not separate section and row ints.
	 */
	private native int absoluteRowForSectionRow(long nativeRef, ListControlSectionPosition position);
	private native ActionEnableType getDoubleClickActionEnableType(long nativeRef, int row);
	private native ActionEnableType getDoubleClickOffActionEnableType(long nativeRef);
	private native ActionResult executeDoubleClickAction(long nativeRef);
	private native ActionResult executeDoubleClickOffAction(long nativeRef);
	private native int getSelectedPosition(long nativeRef);
	private native boolean canReorderColumns(long nativeRef);
	private native String getSortDialogTitleText(long nativeRef);
	private native String getSortDialogOKButtonText(long nativeRef);
	private native String getSortDialogCancelButtonText(long nativeRef);
	private native String getSortDialogAvailableFieldsText(long nativeRef);
	/**
	 * The last native; like the others, it is reached only from its public wrapper above.
	 */
	private native String getSortDialogIncludeText(long nativeRef);
}
