/*
 * Ordered from no reminder to the earliest one, a day before.
 */
package com.sap.maf.uicontrols.calendar.model;

/**
 * When the user is reminded of an appointment.
 */
public enum MAFAppointmentAlertType {
	NONE, AT_START, MINUTES_15_BEFORE, HOUR_1_BEFORE, DAY_1_BEFORE
}
