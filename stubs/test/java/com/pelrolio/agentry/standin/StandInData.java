/*
 * Wraps one JSON value with its key and parent: a JSONObject is an OBJECT, anything else a
 * PROPERTY, and of() takes the node's first key as the root. Children are rebuilt on every call,
 * so each call yields new wrappers. Date, time and location reads return null, and non-numeric
 * values read as 0.
 */
package com.pelrolio.agentry.standin;

import com.sap.mobile.platform.core.dataapi.AgentryData;
import com.sap.mobile.platform.core.dataapi.AgentryProperty;
import com.sap.mobile.platform.core.openui.AgentryLocation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the native core's data API (what an extension field reaches through
 * getMainObject): a definition node as data. A JSON object is an OBJECT whose plain values are
 * its properties and whose objects are its descendants; a plain value is a PROPERTY. The
 * definition holds no dates or locations.
 */
public final class StandInData implements AgentryProperty {
    private final String _name;
    private final Object _value;
    private final StandInData _ancestor;

    private StandInData(String name, Object value, StandInData ancestor) {
        _name = name;
        _value = value;
        _ancestor = ancestor;
    }

    /**
     * The data of a node {name: value}, or null without one.
     */
    public static StandInData of(JSONObject node) {
        String name = node != null && node.length() > 0 ? node.keys().next() : null;
        return name != null ? new StandInData(name, node.opt(name), null) : null;
    }

    private List<StandInData> children(DataType type) {
        List<StandInData> children = new ArrayList<>();
        for (Iterator<String> keys = _value instanceof JSONObject ? ((JSONObject) _value).keys() : null; keys != null && keys.hasNext(); ) {
            String key = keys.next();
            StandInData child = new StandInData(key, ((JSONObject) _value).opt(key), this);
            if (child.getDataType() == type) {
                children.add(child);
            }
        }
        return children;
    }

    @Override
    public DataType getDataType() {
        return _value instanceof JSONObject ? DataType.OBJECT : DataType.PROPERTY;
    }

    @Override
    public AgentryData getAncestor() {
        return _ancestor;
    }

    @Override
    public AgentryData getDescendant(int index) {
        List<StandInData> descendants = children(DataType.OBJECT);
        return index >= 0 && index < descendants.size() ? descendants.get(index) : null;
    }

    @Override
    public int getDescendantCount() {
        return children(DataType.OBJECT).size();
    }

    @Override
    public AgentryData getRoot() {
        return _ancestor == null ? this : _ancestor.getRoot();
    }

    @Override
    public List<AgentryProperty> getProperties() {
        return new ArrayList<AgentryProperty>(children(DataType.PROPERTY));
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getDisplayName() {
        return _name;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public PropertyType getPropertyType() {
        return _value instanceof Boolean ? PropertyType.BOOLEAN : _value instanceof Integer ? PropertyType.INTEGER_NUMBER
                : _value instanceof Number ? PropertyType.DECIMAL_NUMBER : PropertyType.STRING;
    }

    @Override
    public long asLong() {
        return (long) asDouble();
    }

    @Override
    public double asDouble() {
        return _value instanceof Number ? ((Number) _value).doubleValue() : 0;
    }

    @Override
    public boolean asBoolean() {
        return Boolean.TRUE.equals(_value);
    }

    @Override
    public GregorianCalendar asDate() {
        return null;
    }

    @Override
    public GregorianCalendar asTime() {
        return null;
    }

    @Override
    public GregorianCalendar asDateAndTime() {
        return null;
    }

    @Override
    public String asString() {
        return String.valueOf(_value);
    }

    @Override
    public AgentryLocation asLocation() {
        return null;
    }
}
