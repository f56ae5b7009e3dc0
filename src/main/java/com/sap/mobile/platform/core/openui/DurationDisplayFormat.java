package com.sap.mobile.platform.core.openui;

/**
 * The format in which a duration field component shows its value.
 */
public enum DurationDisplayFormat
{
  /**
   * Hours, minutes and seconds. This is the format reported when the native object is no longer
   * valid.
   */
  HourMinSec,

  /**
   * Decimal (fractional) hours. Values in this format are passed as doubles rather than as
   * integers.
   */
  DecHour
}
