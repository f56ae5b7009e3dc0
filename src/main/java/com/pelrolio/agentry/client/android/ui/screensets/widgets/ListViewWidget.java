/*
 * Shows a list field driven by its model controller (the core). createContentView builds the
 * header, the optional filter line and search field, the column labels, the rows and the detail
 * pane once. After that, every user action (filter type, filter text, search key, column tap, row
 * tap) is passed to the core first, and then refreshRows re-reads the core's state. The inner
 * RowsAdapter recomputes the section layout on every notifyDataSetChanged and maps list positions
 * to the core's absolute rows, with a group header position at the start of each section. Until
 * createContentView has run, update, refreshRows and setEnabled do nothing, which they detect from
 * the null adapter or list view.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.screensets.helpers.ScrollDetailView;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ListViewAcceleratorTool;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.StyleInfo;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListControlSectionPosition;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListFilterWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListSearchWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListViewWidgetModelController;
import com.pelrolio.agentry.core.mvc.screensets.widgets.ListWidgetModelController;
import com.sap.mobile.platform.core.openui.ActionEnableType;

/**
 * The list view field, shown for ListViewWidgetInterop, ListFilterWidgetInterop and
 * ListSearchWidgetInterop. From top to bottom: the header (when the core uses the header pane) with
 * the sort and filter buttons of ListWidget; for a filter list, the filter type and the filter
 * text (a search list's filter text has the core's hint and initial value); the search field when
 * the core supports search; the column labels (tapping one sorts a list view by that column); the
 * rows, in sections with their group headers and the section index bar when the core uses them;
 * and the detail pane. Tapping a row selects it in the core; tapping it again quickly runs the
 * core's double-click action when that is enabled for the row.
 * Inside a detail screen, which scrolls, the rows take at most the height the screen shows.
 */
public class ListViewWidget extends ListWidget<ListWidgetModelController>
{
   static final String TAG = "ListViewWidget";

   /**
    * getItemViewType returns these values and getViewTypeCount returns 2, so they must stay 0 and
    * 1; the list then recycles header views and row views separately.
    */
   private static final int VIEW_TYPE_ROW = 0;
   private static final int VIEW_TYPE_SECTION_HEADER = 1;

   private TextView _headerView;
   private LinearLayout _columnLabels;
   private ListViewAcceleratorTool _listView;
   private TextView _detailView;
   private EditText _searchText;
   private EditText _filterText;
   private Spinner _filterTypeSpinner;
   /**
    * Null until createContentView runs; update and refreshRows return early while it is null.
    */
   private RowsAdapter _adapter;

   /**
    * One StyleInfo per styled part; each apply call passes the core's current style JSON string,
    * so styles follow the core on every redraw.
    */
   private final StyleInfo _columnLabelStyleInfo = new StyleInfo();
   private final StyleInfo _headerStyleInfo = new StyleInfo();
   private final StyleInfo _detailStyleInfo = new StyleInfo();

   /** The absolute row and time of the last tap on a row, for the double click. */
   private int _lastClickedRow = -1;
   /**
    * Measured with SystemClock.uptimeMillis, so changes to the wall clock cannot turn two taps
    * into a double click or split one.
    */
   private long _lastClickTime;

   /** Set while the view, not the user, sets the filter views. */
   private boolean _settingFilterViews;

   /**
    * No views are made here; they come in createContentView, and until then the update methods
    * return early.
    */
   public ListViewWidget(ListWidgetModelController modelController)
   {
      super(modelController);
   }

   @Override
   protected View createContentView()
   {
      // The order matters: setUpFilterLine can apply a search list's initial value to the core
      // before the adapter exists, and the adapter's constructor then computes its positions from
      // that filtered state.
      View contentView = inflateContentView(R.layout.list_view_widget);
      getScreenSetActivity().registerWidgetListener(this);

      _headerView = (TextView) contentView.findViewById(R.id.list_view_header);
      setUpListSortButtons((ImageButton) contentView.findViewById(R.id.list_view_sort_button));
      setUpFilterButtons((ImageButton) contentView.findViewById(R.id.list_view_filter_button),
            (ImageButton) contentView.findViewById(R.id.list_view_remove_filter_button));

      setUpFilterLine(contentView);
      setUpSearch(contentView);

      _columnLabels = (LinearLayout) contentView.findViewById(R.id.list_view_column_labels);

      _adapter = new RowsAdapter();
      _listView = (ListViewAcceleratorTool) contentView.findViewById(R.id.list_view_rows);
      _listView.setAdapter(_adapter);
      // The position counts section header positions too; onRowClicked maps it to an absolute row.
      _listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id)
         {
            onRowClicked(position);
         }
      });

      _detailView = (TextView) contentView.findViewById(R.id.list_view_detail_text);
      return contentView;
   }

   /**
    * A filter list chooses its filter type and writes its filter text; the core filters the rows.
    */
   private void setUpFilterLine(View contentView)
   {
      // These views are looked up even when the line is hidden, so setEnabled can call _filterText
      // and _filterTypeSpinner without null checks.
      View filterLine = contentView.findViewById(R.id.list_view_filter_line);
      _filterTypeSpinner = (Spinner) contentView.findViewById(R.id.list_view_filter_type);
      _filterText = (EditText) contentView.findViewById(R.id.list_view_filter_text);
      if (!(_modelController instanceof ListFilterWidgetModelController))
      {
         filterLine.setVisibility(View.GONE);
         return;
      }
      final ListFilterWidgetModelController filterController = (ListFilterWidgetModelController) _modelController;
      filterLine.setVisibility(View.VISIBLE);

      // Names are stored by filter type number, so a spinner position is also the filter type
      // passed to the core.
      int filterTypes = filterController.getNumberOfFilterTypes();
      String[] filterTypeNames = new String[filterTypes];
      for (int i = 0; i < filterTypes; i++)
      {
         filterTypeNames[i] = filterController.getDisplayNameForFilterType(i);
      }
      ArrayAdapter<String> filterTypeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, filterTypeNames);
      filterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      _filterTypeSpinner.setAdapter(filterTypeAdapter);
      // With one filter type, or none, there is nothing to choose and the spinner is hidden.
      _filterTypeSpinner.setVisibility(filterTypes > 1 ? View.VISIBLE : View.GONE);
      int filterType = filterController.getFilterType();
      // An out-of-range type from the core leaves the spinner on its own default selection.
      if (filterType >= 0 && filterType < filterTypes)
      {
         _filterTypeSpinner.setSelection(filterType);
      }
      // A spinner can report its current selection when it is first laid out; comparing with
      // getFilterType makes that report a no-op, so only a real change refilters.
      _filterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
      {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
         {
            if (position != filterController.getFilterType())
            {
               forceAgentryFocus();
               filterController.setFilterType(position);
               // The text already typed is reapplied under the new type; with "ab" typed,
               // switching type filters "ab" again at once.
               filterController.applyFilter(_filterText.getText().toString());
               refreshRows();
            }
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent)
         {
         }
      });

      // This branch is reached only by a controller that is also a filter controller, because
      // every other controller returned above.
      if (_modelController instanceof ListSearchWidgetModelController)
      {
         ListSearchWidgetModelController searchController = (ListSearchWidgetModelController) _modelController;
         _filterText.setHint(searchController.getSearchFieldHintText());
         String initialValue = searchController.evaluateInitialValueRule();
         if (!TextUtils.isEmpty(initialValue))
         {
            // The initial value goes to the core without refreshRows, because the adapter does not
            // exist yet; it is built later from the filtered state.
            _settingFilterViews = true;
            _filterText.setText(initialValue);
            _settingFilterViews = false;
            filterController.applyFilter(initialValue);
         }
      }

      // Every edit applies the whole current text, not the change; typing "a" then "b" applies "a"
      // and then "ab", redrawing the rows each time.
      _filterText.addTextChangedListener(new TextWatcher()
      {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
         }

         @Override
         public void afterTextChanged(Editable s)
         {
            if (!_settingFilterViews)
            {
               filterController.applyFilter(s.toString());
               refreshRows();
            }
         }
      });
   }

   /**
    * When the core supports search, the text written is searched for when the user presses the
    * keyboard's search (or done) key, and the list scrolls to the row found.
    */
   private void setUpSearch(View contentView)
   {
      // It is hidden but still assigned when search is unsupported, because setEnabled calls it
      // without a null check.
      _searchText = (EditText) contentView.findViewById(R.id.list_view_search_text);
      if (!_modelController.searchSupported())
      {
         _searchText.setVisibility(View.GONE);
         return;
      }
      _searchText.setVisibility(View.VISIBLE);
      _searchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
      {
         @Override
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
         {
            // A hardware Enter counts only on key up, so one press searches once. Returning false
            // leaves every other action to the text view's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                  || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP))
            {
               search(v.getText().toString());
               return true;
            }
            return false;
         }
      });
   }

   /**
    * Searches the list for the text and scrolls to the record found.
    */
   void search(String searchString)
   {
      // A negative record means nothing was found. The rows are refreshed before mapping, so
      // adapter positions match the core's state after the search.
      int record = _modelController.search(searchString);
      refreshRows();
      if (record >= 0)
      {
         // The record becomes an absolute row in the core and then a list position in the adapter.
         // With section starts {0,3}, the first row of section 1 is at position 4.
         int absoluteRow = _modelController.absPositionForSearchRecord(record);
         int position = _adapter.getPositionForAbsoluteRow(absoluteRow);
         if (position >= 0)
         {
            _listView.setSelection(position);
         }
      }
   }

   private void onRowClicked(int position)
   {
      // Header positions map to -1 and are ignored; isEnabled already keeps them from being
      // clicked.
      int absoluteRow = _adapter.getAbsoluteRow(position);
      if (absoluteRow < 0)
      {
         return;
      }
      setFocusAndDismissKeyboard();

      // With a timeout of 300 ms, taps on row 5 at 1000 and 1200 ms make a double click, and
      // _lastClickedRow resets to -1. A third tap at 1300 ms is then a single tap, not a second
      // double click.
      long now = SystemClock.uptimeMillis();
      boolean doubleClick = (absoluteRow == _lastClickedRow) && (now - _lastClickTime <= ViewConfiguration.getDoubleTapTimeout());
      _lastClickedRow = doubleClick ? -1 : absoluteRow;
      _lastClickTime = now;

      // When the double-click action is not enabled for the row, the second tap falls through to
      // processInput and still selects the row.
      if (doubleClick && _modelController.getDoubleClickActionEnableType(absoluteRow) == ActionEnableType.Enabled)
      {
         _modelController.executeDoubleClickAction();
      }
      else
      {
         _modelController.processInput(absoluteRow);
      }
      // The rows are redrawn so that the new selection's highlight and the detail text show.
      refreshRows();
   }

   // ####################### Showing the core's state

   @Override
   public void update()
   {
      // The base update runs even before the views exist; only this class's part waits for
      // createContentView.
      super.update();
      if (_adapter == null)
      {
         return;
      }
      updateListHeader();
      // This runs after updateListHeader, so any setListHeaderText call made there, which always
      // shows the header, cannot leave it visible when the core has no header pane.
      if (_headerView != null && !_modelController.getUseHeaderPane())
      {
         _headerView.setVisibility(View.GONE);
      }
      updateColumnLabels();
      refreshRows();
   }

   @Override
   protected void setListHeaderText(String headerText)
   {
      if (_headerView != null)
      {
         _headerView.setVisibility(View.VISIBLE);
         _headerView.setText(headerText);
         _headerStyleInfo.apply(_headerView, _modelController.getHeaderStyleJSONString());
      }
   }

   /**
    * The column labels; a list view sorted by a column marks that column with its direction.
    */
   private void updateColumnLabels()
   {
      // The labels are rebuilt each time, with fresh click listeners, so the sort arrow moves by
      // rebuilding rather than by editing the old labels.
      _columnLabels.removeAllViews();
      int columns = _modelController.getDisplayColumnCount();
      boolean anyLabel = false;
      // Only a list-view controller that supports sorting gets clickable labels and an arrow; for
      // any other controller sortColumn stays -1 and no label is marked.
      final ListViewWidgetModelController sortController = (_modelController instanceof ListViewWidgetModelController)
            && _modelController.sortSupported() ? (ListViewWidgetModelController) _modelController : null;
      int sortColumn = (sortController != null) ? sortController.currentSortColumnPosition() : -1;

      for (int column = 0; column < columns; column++)
      {
         TextView label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.list_view_column_label, _columnLabels, false);
         String text = _modelController.getDisplayLabelForColumn(column);
         // The label row is hidden when every label is null or empty, for example three columns
         // with no labels.
         anyLabel |= !TextUtils.isEmpty(text);
         label.setText(text);
         _columnLabelStyleInfo.apply(label, _modelController.getColumnLabelStyleJSONString());
         if (sortController != null)
         {
            if (column == sortColumn)
            {
               // The arrow is the right-hand drawable (the arguments are left, top, right,
               // bottom).
               label.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                     sortController.isAscending() ? R.drawable.list_sort_ascending : R.drawable.list_sort_descending, 0);
            }
            final int sortBy = column;
            label.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View v)
               {
                  forceAgentryFocus();
                  sortController.sortList(sortBy);
                  // The labels are rebuilt so the arrow moves to the new column or direction
                  // before the rows redraw.
                  updateColumnLabels();
                  refreshRows();
               }
            });
         }
         _columnLabels.addView(label, columnLayoutParams(column));
      }
      _columnLabels.setVisibility(anyLabel ? View.VISIBLE : View.GONE);
   }

   private LinearLayout.LayoutParams columnLayoutParams(int column)
   {
      // Width 0 plus a weight shares the row's width in proportion to the default widths, with
      // non-positive widths counted as 1. Widths 2, 0, 1 give weights 2, 1, 1: half, a quarter and
      // a quarter. Cells use the same params, so they line up under the labels.
      int width = _modelController.getDefaultWidthForColumn(column);
      return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, width > 0 ? width : 1);
   }

   /**
    * Shows the rows, the index bar and the detail pane as the core has them now.
    */
   void refreshRows()
   {
      if (_adapter == null)
      {
         return;
      }
      // Cleared before the adapter rebinds the visible rows, so entries from the previous binding
      // do not stay in it.
      _selectedRowTextViews.clear();
      _adapter.notifyDataSetChanged();
      // The bar needs both flags, matching computePositions, which leaves the section labels empty
      // unless both are set.
      _listView.setFastScrollIndexBarEnabled(_modelController.listSectionsEnabled() && _modelController.listSectionIndexEnabled());
      updateDetailPane();
      // The number of rows or the detail height may have changed, and onMeasure may cap the height
      // again.
      requestLayout();
   }

   private void updateDetailPane()
   {
      if (_modelController.getUseDetailPane())
      {
         _detailView.setVisibility(View.VISIBLE);
         _detailView.setText(_modelController.getDetailText());
         int height = _modelController.getDetailPaneHeight();
         // A height of zero or less leaves the view's height as it was.
         if (height > 0)
         {
            _detailView.setHeight(height);
         }
         _detailStyleInfo.apply(_detailView, _modelController.getListDetailPaneStyleJSONString());
      }
      else
      {
         _detailView.setVisibility(View.GONE);
      }
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      // The list view is set only in createContentView, which also sets the search and filter
      // views; the buttons belong to ListWidget and may be null.
      if (_listView != null)
      {
         _listView.setEnabled(enabled);
         _searchText.setEnabled(enabled);
         _filterText.setEnabled(enabled);
         _filterTypeSpinner.setEnabled(enabled);
         if (_addFilterButton != null)
         {
            setFilterButtonsEnabled(enabled);
         }
         if (_sortListButton != null)
         {
            _sortListButton.setEnabled(enabled);
         }
      }
   }

   @Override
   protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
   {
      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
      // When focus leaves the field, ListWidget restyles the rows for the unfocused look.
      if (!gainFocus)
      {
         setRowStyleOnlistFocusChange();
      }
   }

   /**
    * In a detail screen, which scrolls and so leaves the height open, the rows take at most the
    * height the screen shows.
    */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      // Only an UNSPECIFIED height, as a scrolling parent gives, is replaced, and the nearest
      // ScrollDetailView decides. A shown height of 800 becomes AT_MOST 800, so the rows scroll
      // inside the field instead of growing; a height of zero or less keeps the spec open.
      if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
      {
         for (ViewParent parent = getParent(); parent != null; parent = parent.getParent())
         {
            if (parent instanceof ScrollDetailView)
            {
               int height = ((ScrollDetailView) parent).getSpecifiedHeight();
               if (height > 0)
               {
                  heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
               }
               break;
            }
         }
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public void onPause()
   {
      // Pause and resume reach the list view only once it exists.
      if (_listView != null)
      {
         _listView.onPause();
      }
   }

   @Override
   public void onResume()
   {
      if (_listView != null)
      {
         _listView.onResume();
      }
   }

   // ####################### ListWidgetView Overrides

   @Override
   public void filteredStateChanged(boolean currentState, boolean lastState)
   {
      // The base class reacts to the filtered state first; the rows are then redrawn with the new
      // filter.
      super.filteredStateChanged(currentState, lastState);
      refreshRows();
   }

   @Override
   public void itemAdded(int section, int row, int column, boolean reload)
   {
      // The section, row and column are not used: every change recomputes all positions and
      // redraws the visible rows.
      refreshRows();
   }

   @Override
   public void itemRemoved(int section, int row, int column, boolean reload)
   {
      refreshRows();
   }

   @Override
   public void itemChanged(int section, int row, int column)
   {
      refreshRows();
   }

   @Override
   public void itemsSortChanged(int section, boolean performSorting)
   {
      // A sort change can move the sort arrow, so the labels are rebuilt before the rows.
      updateColumnLabels();
      refreshRows();
   }

   @Override
   public void allItemsChanged()
   {
      // No redraw happens while the activity is ending.
      if (getScreenSetActivity() != null && getScreenSetActivity().isActivityEnding())
      {
         return;
      }
      refreshRows();
   }

   /**
    * The rows of the list. Without sections, a position is the absolute row. With sections, each
    * section starts with its group header (counted in the section's row count), followed by its
    * rows; the core turns a section and the row's place among the section's rows into the
    * absolute row.
    */
   class RowsAdapter extends BaseAdapter implements SectionIndexer
   {
      /** First position of each section; null without sections. */
      private int[] _sectionStarts;
      /** The index bar's labels, read with the positions: the bar asks for them at every draw. */
      private Object[] _sectionLabels;
      /**
       * The total number of positions, header positions included; getCount returns it.
       */
      private int _count;

      RowsAdapter()
      {
         // Positions are computed at construction, so getCount is valid before the first
         // notifyDataSetChanged.
         computePositions();
      }

      private void computePositions()
      {
         // The section count is read only when sections are enabled; zero or a negative count
         // means a flat list.
         int sections = _modelController.listSectionsEnabled() ? _modelController.displaySectionCount() : 0;
         if (sections <= 0)
         {
            _sectionStarts = null;
            _sectionLabels = new Object[0];
            _count = _modelController.getDisplayRowCount();
            return;
         }
         _sectionStarts = new int[sections];
         int position = 0;
         for (int section = 0; section < sections; section++)
         {
            _sectionStarts[section] = position;
            // Every section takes at least one position, its header. Row counts 3, 0 and 4 give
            // starts 0, 3 and 4 and a count of 8: section 0 has its header at 0 and rows at 1 and
            // 2, section 1 has only its header at 3, and section 2 has its header at 4 and rows at
            // 5 to 7.
            position += Math.max(1, _modelController.displayRowCountForSection(section));
         }
         _count = position;

         if (!_modelController.listSectionIndexEnabled())
         {
            _sectionLabels = new Object[0];
            return;
         }
         // The labels are read once per recompute, so the index bar's frequent getSections calls
         // never reach the core.
         String[] labels = new String[sections];
         for (int i = 0; i < sections; i++)
         {
            labels[i] = _modelController.displayLabelForSectionIndex(i);
         }
         _sectionLabels = labels;
      }

      @Override
      public void notifyDataSetChanged()
      {
         // Positions are recomputed before the base call, so the list's re-query already sees the
         // new count and sections.
         computePositions();
         super.notifyDataSetChanged();
      }

      boolean isSectionHeader(int position)
      {
         // A position is a header exactly when it is the first position of its section.
         return _sectionStarts != null && _sectionStarts[getSectionForPosition(position)] == position;
      }

      /**
       * The absolute row shown at the position, or -1 for a group header.
       */
      int getAbsoluteRow(int position)
      {
         if (_sectionStarts == null)
         {
            return position;
         }
         if (isSectionHeader(position))
         {
            return -1;
         }
         int section = getSectionForPosition(position);
         // Minus 1 skips the header. With starts {0,3}, position 5 is in section 1 with
         // rowInSection 1.
         int rowInSection = position - _sectionStarts[section] - 1;
         return _modelController.absoluteRowForSectionRow(new ListControlSectionPosition(section, rowInSection));
      }

      /**
       * The position showing the absolute row, or -1.
       */
      int getPositionForAbsoluteRow(int absoluteRow)
      {
         if (_sectionStarts == null)
         {
            // Without sections, a position is the absolute row, so only the range is checked.
            return (absoluteRow >= 0 && absoluteRow < _count) ? absoluteRow : -1;
         }
         // With sections this scans every position and asks the core about each one, so a search
         // costs time in proportion to the list's length.
         for (int position = 0; position < _count; position++)
         {
            if (getAbsoluteRow(position) == absoluteRow)
            {
               return position;
            }
         }
         return -1;
      }

      @Override
      public int getCount()
      {
         return _count;
      }

      @Override
      public Object getItem(int position)
      {
         // The item and the id are just the position; clicks are mapped through getAbsoluteRow
         // instead.
         return position;
      }

      @Override
      public long getItemId(int position)
      {
         return position;
      }

      @Override
      public int getViewTypeCount()
      {
         return 2;
      }

      @Override
      public int getItemViewType(int position)
      {
         return isSectionHeader(position) ? VIEW_TYPE_SECTION_HEADER : VIEW_TYPE_ROW;
      }

      @Override
      public boolean isEnabled(int position)
      {
         return !isSectionHeader(position);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
         if (isSectionHeader(position))
         {
            // View types keep headers and rows apart, so convertView is normally of the right
            // class; the instanceof checks still guard the casts.
            TextView header = (convertView instanceof TextView) ? (TextView) convertView
                  : (TextView) LayoutInflater.from(getContext()).inflate(R.layout.list_view_section_header, parent, false);
            header.setText(_modelController.displayLabelForSection(getSectionForPosition(position)));
            return header;
         }

         LinearLayout row = (convertView instanceof LinearLayout) ? (LinearLayout) convertView
               : (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_view_row, parent, false);
         int absoluteRow = getAbsoluteRow(position);
         int columns = _modelController.getDisplayColumnCount();
         boolean selected = absoluteRow == _modelController.getSelectedPosition();
         // The highlight style is fetched only when ListWidget reports one is available; an empty
         // style is passed on as null.
         String highlightStyle = _highlightRowStyleAvailable ? _modelController.getRowHighlightStyleJSONString(absoluteRow) : null;

         // The row container is recycled, but its cells are inflated again on every bind, so a
         // change in column count is handled.
         row.removeAllViews();
         // The activated state marks the core's selected row.
         row.setActivated(selected);
         for (int column = 0; column < columns; column++)
         {
            TextView cell = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.list_view_cell, row, false);
            cell.setText(_modelController.getDisplayStringForRowAndColumn(absoluteRow, column));
            // The alternate style goes to odd absolute rows (1, 3, 5), so alternation follows the
            // core's rows and is not shifted by header positions.
            setRowStyle(cell, selected, (absoluteRow % 2) == 1, TextUtils.isEmpty(highlightStyle) ? null : highlightStyle);
            row.addView(cell, columnLayoutParams(column));
         }
         return row;
      }

      // ####################### SectionIndexer

      @Override
      public Object[] getSections()
      {
         return _sectionLabels;
      }

      @Override
      public int getPositionForSection(int sectionIndex)
      {
         // With no sections, every section index maps to position 0.
         if (_sectionStarts == null || _sectionStarts.length == 0)
         {
            return 0;
         }
         // The index is clamped: with 3 sections, index 7 gives the start of section 2, and -1
         // gives the start of section 0.
         return _sectionStarts[Math.max(0, Math.min(_sectionStarts.length - 1, sectionIndex))];
      }

      @Override
      public int getSectionForPosition(int position)
      {
         if (_sectionStarts == null)
         {
            return 0;
         }
         int section = 0;
         // This finds the last section starting at or before the position. With starts {0,3,4},
         // position 3 is in section 1 and position 6 in section 2.
         while (section + 1 < _sectionStarts.length && _sectionStarts[section + 1] <= position)
         {
            section++;
         }
         return section;
      }
   }
}
