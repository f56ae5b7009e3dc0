/*
 * Holds an action's view id and its icon and title resource ids, all fixed at construction, and
 * leaves performAction to subclasses; MAFActionBarItemView reads these values to build its button
 * and calls performAction on each tap.
 */
package com.sap.maf.uicontrols.view;

/**
 * An action shown as a button in a bar: the view id it gets, its icon and title resources (-1 for
 * none), and what a tap does.
 */
public abstract class MAFActionBarItem {

	private final int id;
	/**
	 * The view adds an icon only when this is above 0, so -1 means none.
	 */
	private final int iconResId;
	private final int titleResId;

	public MAFActionBarItem(int id, int iconResId, int titleResId) {
		this.id = id;
		this.iconResId = iconResId;
		this.titleResId = titleResId;
	}

	/**
	 * @return the id the item's view gets, so neighbours can be placed relative to it
	 */
	public int getId() {
		return id;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getTitleResId() {
		return titleResId;
	}

	/**
	 * Runs when the item's view is tapped.
	 */
	public abstract void performAction();
}
