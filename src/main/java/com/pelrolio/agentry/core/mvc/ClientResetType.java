/*
 * Maps each reset kind to a single-bit code, so that a set of allowed resets fits in one int mask.
 */
package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.internal.IntegerEnum;

/**
 * The kind of client reset passed to AboutBoxModelController.resetClient. Each code is a bit of
 * AboutBoxModelController.getAllowedResetTypes(), which says the resets the user may choose.
 */
public enum ClientResetType implements IntegerEnum
{
    /**
     * Resets the client: its data and the remembered server are removed.
     */
    Client(1),

    /**
     * Resets the client to its demo data.
     */
    Demo(2);

    private ClientResetType(int value)
    {
        _value = value;
    }

    @Override // IntegerEnum
    public int getValue()
    {
        return _value;
    }

    /**
     * Whether this reset is among the allowed reset types.
     */
    public boolean isAllowed(int allowedResetTypes)
    {
        // Tests this kind's bit in the mask: with a mask of 3 both kinds are allowed, with 2 only
        // Demo, and with 0 neither.
        return (allowedResetTypes & _value) != 0;
    }

    private final int _value;
}
