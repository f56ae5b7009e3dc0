/*
 * Immutable holder of a JavaScript rule's outcome: every field is set once in the constructor and
 * afterwards only read through the getters.
 */
package com.pelrolio.agentry.client.android;

/**
 * The outcome of a JavaScript rule run by AndroidJavaScriptEngine: whether it produced a value,
 * and that value converted to text, boolean and number. A failed result reads as "", false and
 * 0.0.
 */
public class JavaScriptResult {
    private final boolean _success;
    private final String _stringResult;
    private final boolean _booleanResult;
    private final double _numberResult;

    /**
     * A null stringResult is kept as "".
     */
    public JavaScriptResult(boolean success, String stringResult, boolean booleanResult, double numberResult) {
        _success = success;
        // Because of this, getStringResult never returns null, and callers can use the text
        // without a null check.
        _stringResult = stringResult != null ? stringResult : "";
        _booleanResult = booleanResult;
        _numberResult = numberResult;
    }

    public boolean isSuccess() {
        return _success;
    }

    public String getStringResult() {
        return _stringResult;
    }

    public boolean getBooleanResult() {
        return _booleanResult;
    }

    public double getNumberResult() {
        return _numberResult;
    }
}
