/*
 * Read-only: the interface has getters alone, so controls only query a calendar.
 */
package com.sap.maf.uicontrols.calendar.model;

/**
 * A calendar that appointments belong to: its name, id and the colours its appointments are drawn
 * in.
 */
public interface IMAFCalendar {

	int getColor();

	int getBorderColor();

	String getName();

	String getID();
}
