package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.PropertySort;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's list views: sorting by a column. Sorting again by the same
 * column turns the direction around; another column sorts ascending.
 */
@Implements(ListViewWidgetInterop.class)
public class ShadowListViewWidgetInterop extends ShadowListWidgetInterop {
    private int _sortColumn = -1;
    private boolean _ascending = true;

    @Implementation
    protected void sortList(long ref, int column) {
        _ascending = column != _sortColumn || !_ascending;
        _sortColumn = column;
        String label = getDisplayLabelForColumn(ref, column);
        _appliedSort = new PropertySort[] {new PropertySort(label, label, _ascending, true)};
        core().received("sortList", name(ref), label, _ascending);
        sortRows(ref);
        view().itemsSortChanged(column, _ascending);
    }

    @Implementation
    protected int currentSortColumnPosition(long ref) {
        return _sortColumn;
    }

    @Implementation
    protected boolean isAscending(long ref) {
        return _ascending;
    }
}
