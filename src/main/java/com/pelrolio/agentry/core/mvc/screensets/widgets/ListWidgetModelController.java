package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.FilterOperatorType;
import com.pelrolio.agentry.core.FilterParameters;
import com.pelrolio.agentry.core.JavaBusinessObjectProperty;
import com.pelrolio.agentry.core.PropertySort;

/**
 * Contract between a list view and its model: rows, columns, styles, sorting, filtering, search,
 * sections and row actions. Columns are numbered from 0 at the leftmost, as the width methods
 * state. Row and section indices passed in are expected to come from this same controller's
 * counts.
 */
public interface ListWidgetModelController extends WidgetModelController
{
	/**
	 * Retrieve the display image associated with the given row and column
	 * Note: the object that will own the image can be retrieved
	 * 		 using \c getDisplayedObjectAt()
	 * @param row
	 * @param column
	 * @return
	 */
	AgentryImage getDisplayImageForRowAndColumn(int row, int column);
	
	/**
	 * Retrieve the display string associated with the given row and column
	 * @param row
	 * @param column
	 * @return
	 */
	String getDisplayStringForRowAndColumn(int row, int column);
	
	/**
	 * Retrieve a display label for a column
	 * @param column
	 * @return
	 */
	String getDisplayLabelForColumn(int column);

	/**
	 * Retrieve the string that should be displayed in the detail pane associated with this widget.\n 
	 * This is the verbose format used. 
	 * @return
	 */
	String getDetailText();
	
	/**
	 * Retrieve the verbose detail text associated with a row in a list
	 * widget.
	 * @return string
	 */
	String getDetailTextForRow(int row);

	/**
	 * Retrieve the collection associated with this list
	 * @return a java business object property set on this
	 * 			list as a source JBO
	 */
	JavaBusinessObjectProperty getCollection();
	
	/**
	 * Retrieve the number of rows for this list
	 * @return
	 */
	int getDisplayRowCount();
	
	/**
	 * Retrieve the number of columns in this table for display
	 * @return
	 */
	int getDisplayColumnCount();
	
	/**
	 * Determine is sorting is supported for this widget
	 * @return true if sorting is supported, false otherwise
	 */
	boolean sortSupported();
	
	/**
	 * Call back to indicate that the sort on the column at colID has changed.
	 * @param colID
	 * @param ascending True if sort should be in ascending order, or false for descending order.
	 */
	void itemsSortChanged(int colID, boolean ascending);
	
	/**
	 * Retrieve the Java business object property that is displayed at position
	 * @param position The position where the Java business object property will be loaded from
	 * @return
	 */
	JavaBusinessObjectProperty getDisplayedObjectAt(int position);
	
	/**
	 * Retrieve a style for rendering column labels
	 * @return
	 */
	String getColumnLabelStyleJSONString();
	
	/**
	 * Retrieve the JSON property string that defines the style for this screen
	 *  		- should include any goodness concerning location, size, colours and such
	 * @return
	 */
	String getListScreenStyleJSONString();
	
	/**
	 * Retrieve the JSON string to be applied to a header
	 * @return
	 */
	String getHeaderStyleJSONString();

	/**
	 * Retrieve the JSON string to be applied to a row
	 * @return
	 */
	String getRowStyleJSONString();
	
	/**
	 * Retrieve the highlight style for the given row
	 * @param row - the row that needs highlighting
	 * @return
	 */
	String getRowHighlightStyleJSONString(int row);
	
	/**
	 * Whether or not row highlighting is used for this screen set
	 * @return
	 */
	boolean isRowHighlightStyleAvailable();
	
	/**
	 * Retrieve the JSON string to be applied to an alternate row
	 * @return
	 */
	String getRowAlternateStyleJSONString();
	
	/**
	 * Retrieve the JSON string to be applied to a selected row
	 * @return
	 */
	String getRowSelectedStyleJSONString();
	
	/**
	 * Style for a selected row when the list does not have focus; getRowSelectedStyleJSONString
	 * above gives the style for the focused case.
	 */
	String getRowSelectedNoFocusStyleJSONString();
	/**
	 * Retrieve the JSON string to be applied to the list's
	 * detail pane, if available
	 * @return
	 */
	String getListDetailPaneStyleJSONString();
	
	/**
	 * Retrieve the header text to be applied to a header
	 * @return
	 */
	String getHeaderText();
	
	/**
	 * an indication whether or not to use the detailPane for this screen
	 * @return
	 */
	boolean getUseDetailPane();
	
	/**
	 * an indication whether or not to use the header pane for this screen
	 * @return
	 */
	boolean getUseHeaderPane();
	
	/**
	 * If the widget determines that they should care, then use this to
	 * retrieve the height of the screen set's details pane
	 * @return
	 */
	int getDetailPaneHeight();
	
	/**
	 * Retrieve the width for the given column
	 * Note: leftmost column is column 0
	 * @param column
	 * @return
	 */
	int getDefaultWidthForColumn(int column);
	
	/**
	 * Load the width for the given column, returning valid width
	 * Note: leftmost column is column 0
	 * @param column
	 * @return
	 */
	int loadColumnWidth(int column);
	
	/**
	 * Save the width for the given column, returning a boolean indicator
	 * as to whether the new width is valid
	 * Note: leftmost column is column 0
	 * @param Column
	 * @param newWidth
	 * @return
	 */
	boolean	saveColumnWidth(int Column, int newWidth);
	
	/**
	 * Load the column order
	 * Note: This assumes that the collection will load the order for a field that it recognizes
	 * 		if the field is not to be displayed, it should be loaded to the order value "-1"
	 * @return
	 */
	int[] loadColumnOrder();

	/**
	 * Save the column order
	 * Note: This assumes that the collection will save the order for a field that it recognizes
	 * 		if the field is not to be displayed, it should be saved with the order value "-1"
	 * @param columnOrder
	 */
	boolean saveColumnOrder(int[] columnOrder);
	
    /**
     * The sort currently in effect, in the same PropertySort form that applySort accepts.
     */
    PropertySort[] appliedSort();
    /**
     * The properties offered for sorting. isSortPropertiesAvailable refers here, so keep the two
     * consistent.
     */
    PropertySort[] sortColumnPropertyList();
    
    /**
	 * Indicator that the table supports filtering.
	 */
    boolean isFilterSupported();
    
	/**
	 * Indicator that the list is in filtered state
	 * @return
	 */
    boolean isFiltered();
    
    /** 
     * Determine whether or not this widget supports sorting of it's properties
     * see \c sortColumnPropertyList() for more details
     * @return
     */
    boolean isSortPropertiesAvailable();
    
    /**
	 * The currently applied search predicate
	 * @return
	 */
       FilterParameters[] getAppliedFilter();
    
    /**
	 * Retrieve the search filter dialog header text
	 * @return
	 */
    String getFilterHeaderText();
    
    /**
	 * Retrieve the search filter filter enable text
	 * @return
	 */
    String getFilterAndLabelText();
    
    /**
	 * Retrieve the search filter operator header text
	 * @return
	 */
    String getFilterOperatorHeaderText();
    
    /**
	 * Retrieve the search filter value header text
	 * @return
	 */
    String getFilterValueHeaderText();
    
    /**
	 * Retrieve the search filter set button text
	 * @return
	 */
    String getFilterSetButtonText();
    
    /** 
	 * Retrieve the search filter save button text
	 * @return
	 */
    String getFilterSaveButtonText();
    
    /** 
   	 * Retrieve the search filter edit button text
   	 * @return
   	 */
       String getFilterEditButtonText();
    
    /**
	 * Retrieve the search filter clear button text
	 * @return
	 */
    String getFilterClearButtonText();
    
    /**
	 * Retrieve the search filter delete button text
	 * @return
	 */
    String getFilterDeleteButtonText();
    
    /**
    	* Retrieve the search filter remove button text
    	* @return
    	*/
       String getFilterRemoveButtonText();
    
    /**
   	 * Retrieve the search filter cancel button text
   	 * @return
   	 */
       String getFilterCancelButtonText();
       
       /**
     	 * Retrieve the search filter reset button text
     	 * @return
     	 */
       String getFilterResetButtonText();
    
    /**
     * Retrieve the search dialog message text
     * @return
     */
    String getFilterDialogMessage();
    
    /**
     * Retrieve the search list dialog message text
     * @return
     */
    String getFilterListDialogMessage();
    
    /**
     * Text shown for one filter operator in the filter dialog.
     */
    String getDisplayStringForFilterOperator(FilterOperatorType operatorType);
    
    /**
     * Display strings for the filters, one entry per filter.
     */
    String[] getDisplayStringsForFilters();
	
	/**
	 * The distinct values of one column, offered as filter choices; the column index follows the
	 * same 0-based numbering as the other column methods.
	 */
	String[] getDisplayStringsForUniqueFilterValues(int column);
    
	/**
	 * apply Filters
	 */
    void applyFilter(FilterParameters[] filters);
    
    /**
	 * Clear the Search Text
	 */
    void clearFilter();
    
    /**
     * Clear the Scan Filter
     */
    void clearScanFilter();
    
	/**
	 * Retrieve the current scan filter string
	 */
    String getScanFilterString();
    
    /**
	 * Indicator to check if the list is scan filtered.
	 * @return true, list view is scan filtered,
	 * 		   false, list view has been reset to show all values.
	 */
    boolean isListScanFiltered();
    
    /**
	 * Sort the properties in the table
	 */
    void applySort(PropertySort[] sort);

	/**
	 * Indicator that the table is supposed to show the search as well.
	 */
    boolean searchSupported();
    
	/**Search for the specified string in the List
	 * @param searchString String, to be searched in the List.
	 * @return the result of the search.
	 */
    int  search(String searchString);

    /**
     * Turns a section index into an absolute row position. Absolute rows are the kind that
     * processInput(int) and sectionForAbsoluteRow take.
     */
    int absPositionForSearchRecord(int sectionIndex);
    
    /**
     * Called to inform the widget that the view is processing a row selection in it.
     * @param absRow
     * The absolute row
     * @return
     * the result of processing the input
     */
    ProcessInputReturn processInput(int absRow);
    
    /**
     * Called to inform the widget that the view is processing a special value in it.
     * @return
     * the result of processing the special value
     */
    ProcessInputReturn processInputSpecialValue();
    
    /**
     * @return - whether the widget displays its rows in sections
     */
    boolean listSectionsEnabled();

    /**
     * @return - whether the widget displays a section index
     */
    boolean listSectionIndexEnabled();

    /**
	 * Number of filtered sections of the widget
	 */    
    int displaySectionCount();    	

    /**
     * Number of rows in a section, including the group header
     * @param sectionIndex
     * @return number of rows in this section
     */
    int displayRowCountForSection(int sectionIndex);

    /**
     * Display label for the given section
     * @param section
     * @return
     */
    String displayLabelForSection(int section);

    /**
     * Display label for the section index entry at the given position
     * @param index
     * @return
     */
    String displayLabelForSectionIndex(int index);

    /**
     * Given an absolute row index, returns the section containing that row.
     *
     * @param absoluteRow
     * @return  the section for this row
     */
	int sectionForAbsoluteRow(int absoluteRow);
	
    /**
     * Inverse of sectionForAbsoluteRow. displayRowCountForSection counts each section's group
     * header as a row. Convert between section-relative and absolute rows through these two
     * methods rather than by adding up item counts.
     */
    int absoluteRowForSectionRow(ListControlSectionPosition position);
    
    /**
	 * To tell if a row level double click action is supported.
	 *  * @param row to check if this row is valid for Double Action
	 * 
	 * @return ActionEnableType.Enabled, if the row is has valid content which can trigger a
	 * 	row level double click.
 	 *         ActionEnableType.Disabled if double click action is supported but not applicable
 	 *         on this row.
 	 *         ActionEnableType.Invisible otherwise
     */
    ActionEnableType getDoubleClickActionEnableType(int row);
    
    /**
	 * To tell if double tap on the space below the rows is supported
	 * 
	 * @return ActionEnableType.Disabled, if the row opposite spot is not applicable
	 * 		ActionEnableType.Invisible, if the opposite spot on row is not supported
	 * 		ActionEnableType.Enabled, if the opposite spot is enabled.
     */
    ActionEnableType getDoubleClickOffActionEnableType();
    
    /**
	 * Trigger the row level double click action
	 */
    ActionResult executeDoubleClickAction();
    
    /**
	 * Trigger the double tap action opposite the rows
	 */
    ActionResult executeDoubleClickOffAction();
    
    /**
	 * Get the row index for the currently selected position or the top most position in table
	 */
    int getSelectedPosition();
    
    /**
	 * @return  true if the columns of this widget can be reordered
	 */
    boolean canReorderColumns();
    
    /** 
	 * @return - title for display in Sort dialog.
	 */
    String getSortDialogTitleText();
    
    /** 
 	* @return - label for OK button in Sort dialog.
 	*/
    String getSortDialogOKButtonText();
    
    /** 
     * @return - label for Cancel button in Sort dialog.
	*/
	String getSortDialogCancelButtonText();
	
	/** 
     * @return - label for available fields in Sort dialog.
	*/
	String getSortDialogAvailableFieldsText();
	
	/** 
	 * @return - label for include option in Sort dialog.
	 */
	String getSortDialogIncludeText();
	
}
