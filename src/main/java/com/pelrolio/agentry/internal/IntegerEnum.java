package com.pelrolio.agentry.internal;

/**
 * An enum whose constants carry an explicit integer code, shared with native code, that stays the
 * same when the constants are reordered.
 */
public interface IntegerEnum {
    /**
     * Returns the constant's code, not its ordinal.
     */
    int getValue();
}
