/*
 * An immutable pair filled once by its constructor, which checks neither field, so the result or
 * the data may be null.
 */
package com.pelrolio.agentry.core;

/**
 * Outcome of a rule evaluated for another app: the result, and the rule's value as text when the
 * result is IPCResult.RESULT_OK.
 */
public class IPCRuleResult {
    private final IPCResult _result;
    private final String _data;

    public IPCRuleResult(IPCResult result, String data) {
        _result = result;
        _data = data;
    }

    public IPCResult getResult() {
        return _result;
    }

    /**
     * Returns the rule's value; only meaningful when getResult() is IPCResult.RESULT_OK.
     */
    public String getData() {
        return _data;
    }
}
