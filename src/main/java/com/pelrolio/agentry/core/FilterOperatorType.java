/*
 * Each constant carries one fixed flag, read through getAcceptsTwoOperands, that tells callers
 * whether a condition needs a second value index.
 */
package com.pelrolio.agentry.core;

/**
 * The comparison a list filter condition applies. Contains matches free search text; the other
 * operators compare against values chosen from the column, one or two of them as
 * getAcceptsTwoOperands says.
 */
public enum FilterOperatorType {
    /** The column's text contains the search string. */
    FilterOperatorContains(false);

    /**
     * Set once per constant. Contains passes false, because its text search uses no value indices.
     */
    private final boolean _acceptsTwoOperands;

    private FilterOperatorType(boolean acceptsTwoOperands) {
        _acceptsTwoOperands = acceptsTwoOperands;
    }

    /**
     * Returns true when the condition takes a second value, shown after the filter's "and" label.
     */
    public boolean getAcceptsTwoOperands() {
        return _acceptsTwoOperands;
    }
}
