/*
 * Lists the base locations for external data. Each constant carries a fixed integer code, from 0
 * to 5, that getValue returns through IntegerEnum.
 */
package com.pelrolio.agentry.core;

import com.pelrolio.agentry.internal.IntegerEnum;

public enum ExternalDataBasePath implements IntegerEnum
{
    Path_ApplicationDir(0),
    Path_Absolute(1),
    Path_DCIM(2),
    Path_Downloads(3),
    Path_ExternalStorage(4),
    Path_Invalid(5);

    private ExternalDataBasePath(int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    private int _value;
}
