/*
 * NONE for a single appointment, then repeat periods from daily to yearly.
 */
package com.sap.maf.uicontrols.calendar.model;

/**
 * How often an appointment repeats.
 */
public enum MAFAppointmentRepeatType {
	NONE, DAILY, WEEKLY, MONTHLY, YEARLY
}
