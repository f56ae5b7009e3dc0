package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.core.FilterOperatorType;
import com.pelrolio.agentry.core.FilterParameters;
import com.pelrolio.agentry.core.JavaBusinessObjectProperty;
import com.pelrolio.agentry.core.PropertySort;
import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native core's list fields (list selection, list view, list tile, and the base
 * of the filter, search and tree lists). A list field's node in the definition adds to a field's:
 * <pre>
 * {"columns": [{"label", "width"}], "rows": [{"cells": [text per column], "section", "detail"}],
 *  "selected": row index, "header": header pane text, "detailPane": true,
 *  "sections": true, "sectionIndex": true, "sort": true, "filter": true, "search": true,
 *  "doubleClickAction": true, "rowStyle", "alternateRowStyle", "selectedRowStyle", ...: {style}}
 * </pre>
 * The captions of the sort and filter dialogs come from the definition's top-level "listTexts".
 * The core keeps the rows' order (sort), the filter conditions, the selected row and whether the
 * special value is chosen; rows shown in sections are grouped by their "section" in the order the
 * sections first appear. A section's row count includes its group header; a row's place in its
 * section (ListControlSectionPosition's row) counts the section's rows from 0.
 */
@Implements(ListWidgetInterop.class)
public class ShadowListWidgetInterop extends ShadowWidgetInterop {
    /** The rows in their sorted order; null until first read. */
    protected List<JSONObject> _order;
    protected JSONObject _selected;
    protected PropertySort[] _appliedSort;
    protected FilterParameters[] _appliedFilter;

    // ####################### The model

    protected JSONObject texts() {
        return core().section("listTexts");
    }

    protected JSONArray columns(long ref) {
        JSONArray columns = node(ref).optJSONArray("columns");
        return columns != null ? columns : new JSONArray();
    }

    protected static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.optJSONObject(i));
        }
        return objects;
    }

    /**
     * The rows in the definition's order.
     */
    protected List<JSONObject> definitionRows(long ref) {
        return objects(node(ref).optJSONArray("rows"));
    }

    protected List<JSONObject> allRows(long ref) {
        if (_order == null) {
            _order = definitionRows(ref);
            int selected = node(ref).optInt("selected", -1);
            if (_selected == null && selected >= 0 && selected < _order.size()) {
                _selected = _order.get(selected);
            }
        }
        return _order;
    }

    protected String cell(JSONObject row, int column) {
        JSONArray cells = row.optJSONArray("cells");
        return cells != null ? cells.optString(column) : "";
    }

    /**
     * Whether the row passes the filters in effect.
     */
    protected boolean passes(JSONObject row) {
        for (int i = 0; _appliedFilter != null && i < _appliedFilter.length; i++) {
            FilterParameters filter = _appliedFilter[i];
            if (filter.getOperatorType() == FilterOperatorType.FilterOperatorContains
                    && !contains(cell(row, filter.getFilterIndex()), filter.getSearchString())) {
                return false;
            }
        }
        return true;
    }

    protected static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part == null ? "" : part.toLowerCase(Locale.ROOT));
    }

    protected boolean sectioned(long ref) {
        return node(ref).optBoolean("sections");
    }

    /**
     * The rows that pass the filters, in their sorted order.
     */
    private List<JSONObject> filteredRows(long ref) {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject row : allRows(ref)) {
            if (passes(row)) {
                shown.add(row);
            }
        }
        return shown;
    }

    /**
     * The rows shown, in the order shown: filtered, and grouped by section when the list has
     * sections.
     */
    protected List<JSONObject> displayRows(long ref) {
        if (!sectioned(ref)) {
            return filteredRows(ref);
        }
        List<JSONObject> grouped = new ArrayList<>();
        for (List<JSONObject> section : sectionList(ref)) {
            grouped.addAll(section);
        }
        return grouped;
    }

    /**
     * The filtered rows of each section that has any, in the order the sections first appear.
     */
    private List<List<JSONObject>> sectionList(long ref) {
        Map<String, List<JSONObject>> sections = new LinkedHashMap<>();
        for (JSONObject row : definitionRows(ref)) {
            sections.put(row.optString("section"), new ArrayList<JSONObject>());
        }
        for (JSONObject row : filteredRows(ref)) {
            sections.get(row.optString("section")).add(row);
        }
        sections.values().removeIf(List::isEmpty);
        return new ArrayList<>(sections.values());
    }

    protected JSONObject displayRow(long ref, int row) {
        List<JSONObject> rows = displayRows(ref);
        return row >= 0 && row < rows.size() ? rows.get(row) : new JSONObject();
    }

    /**
     * The core tells the field's view that its value changed.
     */
    protected void valueChanged() {
        if (realObject._widget instanceof Widget) {
            ((Widget<?>) realObject._widget).update();
        }
    }

    protected ListWidgetView view() {
        return (ListWidgetView) realObject._widget;
    }

    private String style(long ref, String key) {
        return style(node(ref), key, null);
    }

    /**
     * The first cell of the selected row, or nothing.
     */
    protected String selectedText() {
        return _selected != null ? cell(_selected, 0) : "";
    }

    protected ActionEnableType enableType(long ref, String action) {
        return node(ref).optBoolean(action) ? ActionEnableType.Enabled : ActionEnableType.Invisible;
    }

    // ####################### Rows and columns

    @Implementation
    protected AgentryImage getDisplayImageForRowAndColumn(long ref, int row, int column) {
        return null;
    }

    @Implementation
    protected String getDisplayStringForRowAndColumn(long ref, int row, int column) {
        return cell(displayRow(ref, row), column);
    }

    @Implementation
    protected String getDisplayLabelForColumn(long ref, int column) {
        JSONObject col = columns(ref).optJSONObject(column);
        return col != null ? col.optString("label") : "";
    }

    @Override
    @Implementation
    protected String getDisplayText(long ref) {
        if (_specialValue) {
            return super.getDisplayText(ref);
        }
        allRows(ref);
        return selectedText();
    }

    @Implementation
    protected String getDetailText(long ref) {
        allRows(ref);
        return _selected != null ? _selected.optString("detail") : "";
    }

    @Implementation
    protected String getDetailTextForRow(long ref, int row) {
        return displayRow(ref, row).optString("detail");
    }

    @Implementation
    protected JavaBusinessObjectProperty getCollection(long ref) {
        return null;
    }

    @Implementation
    protected int getDisplayRowCount(long ref) {
        return displayRows(ref).size();
    }

    @Implementation
    protected int getDisplayColumnCount(long ref) {
        return Math.max(columns(ref).length(), 1);
    }

    @Implementation
    protected JavaBusinessObjectProperty getDisplayedObjectAt(long ref, int position) {
        return null;
    }

    @Implementation
    protected int getSelectedPosition(long ref) {
        allRows(ref);
        return _selected != null ? displayRows(ref).indexOf(_selected) : -1;
    }

    @Implementation
    protected ProcessInputReturn processInput(long ref, int absRow) {
        JSONObject row = displayRow(ref, absRow);
        boolean changed = row != _selected || _specialValue;
        _selected = row;
        _specialValue = false;
        core().received("processInput", name(ref), cell(row, 0));
        valueChanged();
        return new ProcessInputReturn(true, false, changed);
    }

    @Implementation
    protected ProcessInputReturn processInputSpecialValue(long ref) {
        boolean changed = !_specialValue;
        _selected = null;
        _specialValue = true;
        core().received("processInputSpecialValue", name(ref));
        valueChanged();
        return new ProcessInputReturn(true, false, changed);
    }

    // ####################### Styles and panes

    @Implementation
    protected String getColumnLabelStyleJSONString(long ref) {
        return style(ref, "columnLabelStyle");
    }

    @Implementation
    protected String getListScreenStyleJSONString(long ref) {
        return style(ref, "listStyle");
    }

    @Implementation
    protected String getHeaderStyleJSONString(long ref) {
        return style(ref, "headerStyle");
    }

    @Implementation
    protected String getRowStyleJSONString(long ref) {
        return style(ref, "rowStyle");
    }

    @Implementation
    protected String getRowHighlightStyleJSONString(long ref, int row) {
        return style(displayRow(ref, row), "highlightStyle", null);
    }

    @Implementation
    protected boolean isRowHighlightStyleAvailable(long ref) {
        return node(ref).optBoolean("rowHighlight");
    }

    @Implementation
    protected String getRowAlternateStyleJSONString(long ref) {
        return style(ref, "alternateRowStyle");
    }

    @Implementation
    protected String getRowSelectedStyleJSONString(long ref) {
        return style(ref, "selectedRowStyle");
    }

    @Implementation
    protected String getRowSelectedNoFocusStyleJSONString(long ref) {
        return style(ref, "selectedNoFocusRowStyle");
    }

    @Implementation
    protected String getListDetailPaneStyleJSONString(long ref) {
        return style(ref, "detailPaneStyle");
    }

    @Implementation
    protected String getHeaderText(long ref) {
        return node(ref).optString("header");
    }

    @Implementation
    protected boolean getUseDetailPane(long ref) {
        return node(ref).optBoolean("detailPane");
    }

    @Implementation
    protected boolean getUseHeaderPane(long ref) {
        return node(ref).has("header");
    }

    @Implementation
    protected int getDetailPaneHeight(long ref) {
        return node(ref).optInt("detailPaneHeight");
    }

    @Implementation
    protected int getDefaultWidthForColumn(long ref, int column) {
        JSONObject col = columns(ref).optJSONObject(column);
        return col != null ? col.optInt("width", 1) : 1;
    }

    @Implementation
    protected int loadColumnWidth(long ref, int column) {
        return getDefaultWidthForColumn(ref, column);
    }

    @Implementation
    protected boolean saveColumnWidth(long ref, int column, int newWidth) {
        core().received("saveColumnWidth", name(ref), column, newWidth);
        return true;
    }

    @Implementation
    protected int[] loadColumnOrder(long ref) {
        return null;
    }

    @Implementation
    protected boolean saveColumnOrder(long ref, int[] columnOrder) {
        return false;
    }

    @Implementation
    protected boolean canReorderColumns(long ref) {
        return false;
    }

    // ####################### Sorting

    @Implementation
    protected boolean sortSupported(long ref) {
        return node(ref).optBoolean("sort");
    }

    @Implementation
    protected boolean isSortPropertiesAvailable(long ref) {
        return node(ref).optBoolean("sort") && columns(ref).length() > 0;
    }

    @Implementation
    protected PropertySort[] sortColumnPropertyList(long ref) {
        PropertySort[] properties = new PropertySort[columns(ref).length()];
        for (int i = 0; i < properties.length; i++) {
            String label = getDisplayLabelForColumn(ref, i);
            properties[i] = new PropertySort(label, label, true, false);
        }
        return properties;
    }

    @Implementation
    protected PropertySort[] appliedSort(long ref) {
        if (_appliedSort == null) {
            return new PropertySort[0];
        }
        PropertySort[] copies = new PropertySort[_appliedSort.length];
        for (int i = 0; i < copies.length; i++) {
            PropertySort sort = _appliedSort[i];
            copies[i] = new PropertySort(sort.getPropertyName(), sort.getDisplayName(), sort.isAscending(), true);
        }
        return copies;
    }

    /**
     * The selected properties, in order, become the sort.
     */
    @Implementation
    protected void applySort(long ref, PropertySort[] sort) {
        List<PropertySort> applied = new ArrayList<>();
        StringBuilder described = new StringBuilder();
        for (PropertySort property : sort) {
            if (property.isSelected()) {
                applied.add(property);
                described.append(described.length() > 0 ? "," : "").append(property.getPropertyName())
                        .append(property.isAscending() ? "+" : "-");
            }
        }
        _appliedSort = applied.toArray(new PropertySort[0]);
        core().received("applySort", name(ref), described);
        sortRows(ref);
        view().allItemsChanged();
    }

    @Implementation
    protected void itemsSortChanged(long ref, int colID, boolean ascending) {
        String label = getDisplayLabelForColumn(ref, colID);
        _appliedSort = new PropertySort[] {new PropertySort(label, label, ascending, true)};
        core().received("itemsSortChanged", name(ref), label, ascending);
        sortRows(ref);
    }

    protected int columnIndex(long ref, String label) {
        for (int i = 0; i < columns(ref).length(); i++) {
            if (label.equals(getDisplayLabelForColumn(ref, i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Orders the rows by the applied sort (numbers as numbers), keeping the definition's order
     * among equal rows.
     */
    protected void sortRows(final long ref) {
        List<JSONObject> rows = definitionRows(ref);
        for (int i = _appliedSort.length - 1; i >= 0; i--) {
            final int column = columnIndex(ref, _appliedSort[i].getPropertyName());
            final boolean ascending = _appliedSort[i].isAscending();
            if (column < 0) {
                continue;
            }
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int result = compareCells(cell(a, column), cell(b, column));
                    return ascending ? result : -result;
                }
            });
        }
        _order = rows;
    }

    private static int compareCells(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    @Implementation
    protected String getSortDialogTitleText(long ref) {
        return texts().optString("sortTitle");
    }

    @Implementation
    protected String getSortDialogOKButtonText(long ref) {
        return texts().optString("sortOK");
    }

    @Implementation
    protected String getSortDialogCancelButtonText(long ref) {
        return texts().optString("sortCancel");
    }

    @Implementation
    protected String getSortDialogAvailableFieldsText(long ref) {
        return texts().optString("sortAvailable");
    }

    @Implementation
    protected String getSortDialogIncludeText(long ref) {
        return texts().optString("sortInclude");
    }

    // ####################### Filtering (the filter dialog)

    @Implementation
    protected boolean isFilterSupported(long ref) {
        return node(ref).optBoolean("filter");
    }

    @Implementation
    protected boolean isFiltered(long ref) {
        return _appliedFilter != null;
    }

    @Implementation
    protected FilterParameters[] getAppliedFilter(long ref) {
        return _appliedFilter;
    }

    @Implementation
    protected void applyFilter(long ref, FilterParameters[] filters) {
        boolean wasFiltered = _appliedFilter != null;
        _appliedFilter = (filters != null && filters.length > 0) ? filters : null;
        StringBuilder described = new StringBuilder();
        for (int i = 0; filters != null && i < filters.length; i++) {
            FilterParameters filter = filters[i];
            described.append(i > 0 ? "; " : "").append(getDisplayLabelForColumn(ref, filter.getFilterIndex())).append(' ')
                    .append(getDisplayStringForFilterOperator(ref, filter.getOperatorType())).append(' ')
                    .append(filter.getSearchString());
        }
        core().received("applyFilter", name(ref), described);
        view().filteredStateChanged(_appliedFilter != null, wasFiltered);
        view().allItemsChanged();
    }

    @Implementation
    protected void clearFilter(long ref) {
        boolean wasFiltered = _appliedFilter != null;
        _appliedFilter = null;
        core().received("clearFilter", name(ref));
        view().filteredStateChanged(false, wasFiltered);
        view().allItemsChanged();
    }

    @Implementation
    protected void clearScanFilter(long ref) {
        core().received("clearScanFilter", name(ref));
    }

    @Implementation
    protected String getScanFilterString(long ref) {
        return "";
    }

    @Implementation
    protected boolean isListScanFiltered(long ref) {
        return false;
    }

    @Implementation
    protected String getDisplayStringForFilterOperator(long ref, FilterOperatorType operatorType) {
        JSONObject operators = texts().optJSONObject("filterOperators");
        return operators != null ? operators.optString(operatorType.name()) : "";
    }

    @Implementation
    protected String[] getDisplayStringsForFilters(long ref) {
        String[] filters = new String[columns(ref).length()];
        for (int i = 0; i < filters.length; i++) {
            filters[i] = getDisplayLabelForColumn(ref, i);
        }
        return filters;
    }

    @Implementation
    protected String[] getDisplayStringsForUniqueFilterValues(long ref, int column) {
        LinkedHashSet<String> values = new LinkedHashSet<>();
        for (JSONObject row : allRows(ref)) {
            values.add(cell(row, column));
        }
        return values.toArray(new String[0]);
    }

    @Implementation
    protected String getFilterHeaderText(long ref) {
        return texts().optString("filterHeader");
    }

    @Implementation
    protected String getFilterAndLabelText(long ref) {
        return texts().optString("filterAnd");
    }

    @Implementation
    protected String getFilterOperatorHeaderText(long ref) {
        return texts().optString("filterOperatorHeader");
    }

    @Implementation
    protected String getFilterValueHeaderText(long ref) {
        return texts().optString("filterValueHeader");
    }

    @Implementation
    protected String getFilterSetButtonText(long ref) {
        return texts().optString("filterSet");
    }

    @Implementation
    protected String getFilterSaveButtonText(long ref) {
        return texts().optString("filterSave");
    }

    @Implementation
    protected String getFilterEditButtonText(long ref) {
        return texts().optString("filterEdit");
    }

    @Implementation
    protected String getFilterClearButtonText(long ref) {
        return texts().optString("filterClear");
    }

    @Implementation
    protected String getFilterDeleteButtonText(long ref) {
        return texts().optString("filterDelete");
    }

    @Implementation
    protected String getFilterRemoveButtonText(long ref) {
        return texts().optString("filterRemove");
    }

    @Implementation
    protected String getFilterCancelButtonText(long ref) {
        return texts().optString("filterCancel");
    }

    @Implementation
    protected String getFilterResetButtonText(long ref) {
        return texts().optString("filterReset");
    }

    @Implementation
    protected String getFilterDialogMessage(long ref) {
        return texts().optString("filterMessage");
    }

    @Implementation
    protected String getFilterListDialogMessage(long ref) {
        return texts().optString("filterListMessage");
    }

    // ####################### Search

    @Implementation
    protected boolean searchSupported(long ref) {
        return node(ref).optBoolean("search");
    }

    /**
     * @return the shown row of the first record with a cell containing the text, or -1
     */
    @Implementation
    protected int search(long ref, String searchString) {
        core().received("search", name(ref), searchString);
        List<JSONObject> rows = displayRows(ref);
        for (int row = 0; row < rows.size(); row++) {
            for (int column = 0; column < getDisplayColumnCount(ref); column++) {
                if (contains(cell(rows.get(row), column), searchString)) {
                    return row;
                }
            }
        }
        return -1;
    }

    @Implementation
    protected int absPositionForSearchRecord(long ref, int sectionIndex) {
        return sectionIndex;
    }

    // ####################### Sections

    @Implementation
    protected boolean listSectionsEnabled(long ref) {
        return sectioned(ref);
    }

    @Implementation
    protected boolean listSectionIndexEnabled(long ref) {
        return sectioned(ref) && node(ref).optBoolean("sectionIndex");
    }

    @Implementation
    protected int displaySectionCount(long ref) {
        return sectioned(ref) ? sectionList(ref).size() : 0;
    }

    @Implementation
    protected int displayRowCountForSection(long ref, int sectionIndex) {
        List<List<JSONObject>> sections = sectionList(ref);
        return sectionIndex >= 0 && sectionIndex < sections.size() ? sections.get(sectionIndex).size() + 1 : 0;
    }

    @Implementation
    protected String displayLabelForSection(long ref, int section) {
        List<List<JSONObject>> sections = sectionList(ref);
        return section >= 0 && section < sections.size() ? sections.get(section).get(0).optString("section") : "";
    }

    /**
     * The index bar shows each section's first letter.
     */
    @Implementation
    protected String displayLabelForSectionIndex(long ref, int index) {
        String label = displayLabelForSection(ref, index);
        return label.isEmpty() ? "" : label.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    @Implementation
    protected int sectionForAbsoluteRow(long ref, int absoluteRow) {
        int first = 0;
        List<List<JSONObject>> sections = sectionList(ref);
        for (int section = 0; section < sections.size(); section++) {
            first += sections.get(section).size();
            if (absoluteRow < first) {
                return section;
            }
        }
        return -1;
    }

    @Implementation
    protected int absoluteRowForSectionRow(long ref, ListControlSectionPosition position) {
        int first = 0;
        List<List<JSONObject>> sections = sectionList(ref);
        for (int section = 0; section < position.getSection() && section < sections.size(); section++) {
            first += sections.get(section).size();
        }
        return first + position.getRow();
    }

    // ####################### Row actions

    @Implementation
    protected ActionEnableType getDoubleClickActionEnableType(long ref, int row) {
        return enableType(ref, "doubleClickAction");
    }

    @Implementation
    protected ActionEnableType getDoubleClickOffActionEnableType(long ref) {
        return ActionEnableType.Invisible;
    }

    @Implementation
    protected ActionResult executeDoubleClickAction(long ref) {
        core().received("executeDoubleClickAction", name(ref), selectedText());
        return null;
    }

    @Implementation
    protected ActionResult executeDoubleClickOffAction(long ref) {
        core().received("executeDoubleClickOffAction", name(ref));
        return null;
    }
}
