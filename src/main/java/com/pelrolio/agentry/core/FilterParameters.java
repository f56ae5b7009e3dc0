/*
 * An immutable value: the constructor sets every field and only getters follow, so a condition can
 * be handed around without copying.
 */
package com.pelrolio.agentry.core;

/**
 * One filter condition of a list: the filter (column) it applies to, the operator, and either the
 * search string (FilterOperatorContains) or the indices of the chosen values among the filter's
 * unique values (the second one only for operators that accept two operands).
 */
public class FilterParameters {
    private final int _filterIndex;
    private final FilterOperatorType _operatorType;
    /**
     * Indices into the filter's unique values, which are not checked against the size of that list
     * here.
     */
    private final int _value1Index;
    /**
     * Holds whatever the caller passed even for one-operand operators, so read it only when
     * getAcceptsTwoOperands is true.
     */
    private final int _value2Index;
    /**
     * Meaningful only for FilterOperatorContains, although nothing here ties it to the operator.
     */
    private final String _searchString;

    /**
     * Nothing is validated, so a null operator, a negative index or a null search string is stored
     * as given.
     */
    public FilterParameters(int filterIndex, FilterOperatorType operatorType, int value1Index,
            int value2Index, String searchString) {
        _filterIndex = filterIndex;
        _operatorType = operatorType;
        _value1Index = value1Index;
        _value2Index = value2Index;
        _searchString = searchString;
    }

    /**
     * Index into the list's filters and into getDisplayStringsForUniqueFilterValues.
     */
    public int getFilterIndex() {
        return _filterIndex;
    }

    public FilterOperatorType getOperatorType() {
        return _operatorType;
    }

    /**
     * Index of the first chosen value among the filter's unique values.
     */
    public int getValue1Index() {
        return _value1Index;
    }

    /**
     * Index of the second chosen value; used only when the operator accepts two operands.
     */
    public int getValue2Index() {
        return _value2Index;
    }

    /**
     * The free search text of a FilterOperatorContains condition.
     */
    public String getSearchString() {
        return _searchString;
    }
}
