/*
 * The enum value names the operation the tap requests next, hiding or unhiding the header's day.
 */
package com.sap.maf.uicontrols.calendar.listview;

/**
 * Told by the more icon of a day header which operation a tap asks for.
 */
public interface IMAFMoreIconListener {

	/**
	 * The operations a tap on the more icon asks for.
	 */
	enum IMAFMoreIconActionType {
		HideOperation, UnHideOperation
	}

	void onClicked(IMAFMoreIconActionType nextState);
}
