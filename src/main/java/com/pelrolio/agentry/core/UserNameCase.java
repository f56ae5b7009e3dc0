package com.pelrolio.agentry.core;

/**
 * The letter case the core expects for the user ID typed at login.
 */
public enum UserNameCase {
    /** Upper and lower case are both kept as typed. */
    MIXED,
    /** The user ID is taken in upper case. */
    UPPER,
    /** The user ID is taken in lower case. */
    LOWER
}
