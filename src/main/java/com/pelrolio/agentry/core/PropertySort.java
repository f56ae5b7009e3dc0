/*
 * The name and display name are fixed at construction, while direction and selection change
 * through setters. equals and hashCode look at the property name alone, so an instance can still
 * be found in a hash collection after its state changes.
 */
package com.pelrolio.agentry.core;

/**
 * One property a list can be sorted by, with its direction and whether it is part of the applied
 * sort. Two instances are equal when they name the same property, whatever their state.
 */
public class PropertySort {
    private final String _propertyName;
    private final String _displayName;
    private boolean _ascending;
    private boolean _selected;

    public PropertySort(String propertyName, String displayName, boolean ascending, boolean selected) {
        _propertyName = propertyName;
        _displayName = displayName;
        _ascending = ascending;
        _selected = selected;
    }

    /**
     * The name the core knows the property by.
     */
    public String getPropertyName() {
        return _propertyName;
    }

    /**
     * The text shown for the property in the sort dialog.
     */
    public String getDisplayName() {
        return _displayName;
    }

    public boolean isAscending() {
        return _ascending;
    }

    public void setAscending(boolean ascending) {
        _ascending = ascending;
    }

    /**
     * Returns true when the property is part of the applied sort.
     */
    public boolean isSelected() {
        return _selected;
    }

    public void setSelectedState(boolean selected) {
        _selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PropertySort)) {
            return false;
        }
        String otherName = ((PropertySort) other)._propertyName;
        // The comparison is null-safe: two null names are equal, and a null name never equals a
        // non-null one. For example, "Name" ascending equals "Name" descending and unselected.
        return _propertyName == null ? otherName == null : _propertyName.equals(otherName);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal instances share a hash, and a null name
        // hashes to 0.
        return _propertyName == null ? 0 : _propertyName.hashCode();
    }
}
