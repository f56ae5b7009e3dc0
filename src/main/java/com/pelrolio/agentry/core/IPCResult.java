/*
 * Each constant fixes its code at construction, and getResultCode is the only way to read it back.
 */
package com.pelrolio.agentry.core;

import android.app.Activity;

/**
 * Outcome of a request from another app (evaluate rule, run action, execute transaction). The
 * result code is what IntentReceiver hands to Activity.setResult: success is Activity.RESULT_OK and
 * the errors count up from Activity.RESULT_FIRST_USER, so none of them reads as RESULT_CANCELED.
 */
public enum IPCResult {
    /** The request was carried out. */
    RESULT_OK(Activity.RESULT_OK),

    /** The core is not running, so no user is logged in. */
    RESULT_NOT_LOGGED_IN(Activity.RESULT_FIRST_USER),

    /** The module name is missing or names no module. */
    RESULT_INVALID_MODULE(Activity.RESULT_FIRST_USER + 1),

    /** The rule name is missing or names no rule of the module. */
    RESULT_INVALID_RULE(Activity.RESULT_FIRST_USER + 2),

    /** The action name is missing or names no action of the module. */
    RESULT_INVALID_ACTION(Activity.RESULT_FIRST_USER + 3),

    /** The transaction name is missing or names no transaction of the module. */
    RESULT_INVALID_TRANSACTION(Activity.RESULT_FIRST_USER + 4);

    private final int _resultCode;

    /**
     * With the platform's values, RESULT_OK is -1 and RESULT_FIRST_USER is 1, so
     * RESULT_NOT_LOGGED_IN gives 1 and RESULT_INVALID_TRANSACTION gives 5. A new error needs the
     * next free offset to keep the codes distinct.
     */
    private IPCResult(int resultCode) {
        _resultCode = resultCode;
    }

    /**
     * Returns the activity result code for this outcome.
     */
    public int getResultCode() {
        return _resultCode;
    }
}
