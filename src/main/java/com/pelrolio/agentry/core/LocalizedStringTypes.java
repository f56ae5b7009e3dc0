package com.pelrolio.agentry.core;

/**
 * Kinds of localized text the core saves through ClientOSManagerInterop.saveLocalizedString and
 * reads back with getLocalizedString; the constant's name is the key it is stored under.
 */
public enum LocalizedStringTypes {
}
