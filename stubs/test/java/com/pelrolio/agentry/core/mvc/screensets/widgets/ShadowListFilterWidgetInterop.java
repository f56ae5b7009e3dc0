package com.pelrolio.agentry.core.mvc.screensets.widgets;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stand-in for the native core's filter lists: the filter types are the list's columns (the
 * node's "filterType" is the one chosen first), and the rows shown are those whose cell in the
 * chosen column contains the filter text.
 */
@Implements(ListFilterWidgetInterop.class)
public class ShadowListFilterWidgetInterop extends ShadowListWidgetInterop {
    private Integer _filterType;
    private String _filterText = "";

    protected int filterType(long ref) {
        if (_filterType == null) {
            _filterType = node(ref).optInt("filterType");
        }
        return _filterType;
    }

    @Override
    protected boolean passes(JSONObject row) {
        return super.passes(row) && (_filterText.isEmpty() || contains(cell(row, _filterType != null ? _filterType : 0), _filterText));
    }

    @Implementation
    protected int getNumberOfFilterTypes(long ref) {
        return columns(ref).length();
    }

    @Implementation
    protected String getDisplayNameForFilterType(long filterType, long ref) {
        return getDisplayLabelForColumn(ref, (int) filterType);
    }

    @Implementation
    protected int getFilterType(long ref) {
        return filterType(ref);
    }

    @Implementation
    protected void setFilterType(long filterType, long ref) {
        _filterType = (int) filterType;
        core().received("setFilterType", name(ref), getDisplayLabelForColumn(ref, (int) filterType));
    }

    @Implementation
    protected void applyFilter(String filterString, long ref) {
        filterType(ref);
        _filterText = filterString != null ? filterString : "";
        core().received("applyFilter", name(ref), _filterText);
    }

    /**
     * The place of a shown row among the definition's rows.
     */
    @Implementation
    protected int getPositionForDisplayRow(int row, long ref) {
        List<JSONObject> rows = displayRows(ref);
        return row >= 0 && row < rows.size() ? definitionIndex(ref, rows.get(row)) : -1;
    }

    @Implementation
    protected int getDisplayRowForPosition(int positionInOriginalDataSet, long ref) {
        List<JSONObject> rows = displayRows(ref);
        for (int row = 0; row < rows.size(); row++) {
            if (definitionIndex(ref, rows.get(row)) == positionInOriginalDataSet) {
                return row;
            }
        }
        return -1;
    }

    private int definitionIndex(long ref, JSONObject row) {
        return definitionRows(ref).indexOf(row);
    }
}
