package com.pelrolio.agentry.core.mvc;

/**
 * The kind of client reset passed to AboutBoxModelController.resetClient. The code in this
 * repository names no constant yet.
 */
public enum ClientResetType
{
}
