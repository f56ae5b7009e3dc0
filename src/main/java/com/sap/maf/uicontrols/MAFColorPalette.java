/*
 * Holds one shared, mutable table of style values and answers colour requests from it.
 * setCustomProperties merges parsed style maps into the table. Each named getter fixes an element,
 * state, property and built-in colour and passes them, with the caller's flavor, to getColor.
 * getColor looks up the flavored element, then the plain one, and parses the string it finds.
 * reset drops the shared instance so the next getInstance builds an empty palette; palette_name is
 * only stored and returned.
 */
package com.sap.maf.uicontrols;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * The colours of the active style. MAFSkinManager fills it with the parsed style files: element
 * (the mapped TargetType, plus ".Key" for a style BasedOn another) → state (a VisualState, or
 * "independent" for setters outside one) → property → value. A getter asks for its element under
 * the flavor first ("element.flavor"), then the plain element; when the style has no value, or
 * the value is not a colour, the built-in colour is used.
 */
public class MAFColorPalette {

	/**
	 * Passing this flavor, or none, skips the flavored lookup entirely.
	 */
	private static final String FLAVOR_DEFAULT = "Default";
	/**
	 * State key for setters outside any VisualState; the action bar and calendar getters read only
	 * this state.
	 */
	private static final String INDEPENDENT = "independent";
	private static final String FOREGROUND = "foreground";

	private static final String DROPDOWN = "dropdown";
	private static final String ACTION_BAR = "ActionBar";
	private static final String CALENDAR_LIST_VIEW = "CalendarListView";
	private static final String CALENDAR_DAY_VIEW = "CalendarDayView";

	private static MAFColorPalette instance = null;

	/**
	 * No colour lookup in this class reads the name.
	 */
	private String palette_name;

	/**
	 * Maps element to state to property to colour string; the inner maps belong to this palette.
	 */
	private final HashMap<String, HashMap<String, HashMap<String, String>>> properties = new HashMap<String, HashMap<String, HashMap<String, String>>>();

	/**
	 * Created lazily under the class lock; reset can replace it.
	 */
	public static synchronized MAFColorPalette getInstance() {
		if (instance == null) {
			instance = new MAFColorPalette();
		}
		return instance;
	}

	/**
	 * Drops every style value; the next getInstance gives an empty palette.
	 */
	public static synchronized void reset() {
		// Callers that kept the old instance still see its values; only later getInstance calls
		// get the empty palette.
		instance = null;
	}

	public String getPalette_name() {
		return palette_name;
	}

	/**
	 * Setting a name leaves the colour table unchanged.
	 */
	public void setPalette_name(String palette_name) {
		this.palette_name = palette_name;
	}

	/**
	 * Lays the given style values over the ones already held: a property given here replaces the
	 * same property of the same element and state, all others stay. The maps are copied.
	 */
	public void setCustomProperties(HashMap<String, HashMap<String, HashMap<String, String>>> customProperties) {
		if (customProperties == null) {
			return;
		}
		for (Map.Entry<String, HashMap<String, HashMap<String, String>>> element : customProperties.entrySet()) {
			// An element given with a null state map still gets an empty entry, which changes no
			// lookup result.
			HashMap<String, HashMap<String, String>> states = properties.get(element.getKey());
			if (states == null) {
				states = new HashMap<String, HashMap<String, String>>();
				properties.put(element.getKey(), states);
			}
			if (element.getValue() == null) {
				continue;
			}
			for (Map.Entry<String, HashMap<String, String>> state : element.getValue().entrySet()) {
				HashMap<String, String> values = states.get(state.getKey());
				if (values == null) {
					values = new HashMap<String, String>();
					states.put(state.getKey(), values);
				}
				if (state.getValue() != null) {
					// putAll replaces only the properties given: merging a pressed foreground of
					// "#000000" over a held "#FFFFFF" replaces it, while other properties and
					// states remain.
					values.putAll(state.getValue());
				}
			}
		}
	}

	/**
	 * @return the colour of property in state of element for flavor, or defaultColor
	 */
	public int getColor(String element, String state, String property, String flavor, int defaultColor) {
		String value = null;
		// With flavor "Dark", the element "ActionBar.Dark" is tried first; a property missing
		// there comes from "ActionBar".
		if (flavor != null && flavor.length() > 0 && !FLAVOR_DEFAULT.equals(flavor)) {
			value = getValue(element + "." + flavor, state, property);
		}
		if (value == null) {
			value = getValue(element, state, property);
		}
		if (value == null) {
			return defaultColor;
		}
		try {
			// Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a known colour name, and throws
			// IllegalArgumentException for anything else.
			return Color.parseColor(value.trim());
		} catch (IllegalArgumentException e) {
			// A flavored value that exists but does not parse also lands here; the plain element
			// is then not consulted.
			return defaultColor;
		}
	}

	private String getValue(String element, String state, String property) {
		HashMap<String, HashMap<String, String>> states = properties.get(element);
		// A missing element or a missing state both read as no value, so getColor falls back.
		if (states == null) {
			return null;
		}
		HashMap<String, String> values = states.get(state);
		return values == null ? null : values.get(property);
	}

	private int calendarList(String property, String flavor, int defaultColor) {
		// Calendar list colours are always read from the independent state.
		return getColor(CALENDAR_LIST_VIEW, INDEPENDENT, property, flavor, defaultColor);
	}

	private int calendarDay(String property, String flavor, int defaultColor) {
		return getColor(CALENDAR_DAY_VIEW, INDEPENDENT, property, flavor, defaultColor);
	}

	// Spinner text: the foreground of the ComboBox style in each visual state.

	public int getSpinnerTextColor_focused_enabled(String flavor) {
		// State keys combine focus and enablement; a style must use these exact names for the
		// spinner text colour to change.
		return getColor(DROPDOWN, "focused_enabled", FOREGROUND, flavor, 0xFF007CC0);
	}

	public int getSpinnerTextColor_notfocused_enabled(String flavor) {
		return getColor(DROPDOWN, "notfocused_enabled", FOREGROUND, flavor, 0xFF333333);
	}

	public int getSpinnerTextColor_notfocused_notenabled(String flavor) {
		return getColor(DROPDOWN, "notfocused_notenabled", FOREGROUND, flavor, 0xFF999999);
	}

	/**
	 * Pressed has a single key, whatever the focus or enablement.
	 */
	public int getSpinnerTextColor_pressed(String flavor) {
		return getColor(DROPDOWN, "pressed", FOREGROUND, flavor, 0xFFFFFFFF);
	}

	// Action bar.

	public int getActionBar_BackgroundShadowColor_Def(String flavor) {
		// Read from the independent state, so ActionBar values set inside a VisualState never
		// reach these getters.
		return getColor(ACTION_BAR, INDEPENDENT, "BackgroundShadowColor", flavor, 0xFFCCCCCC);
	}

	public int getActionBarItemPressedColor(String flavor) {
		return getColor(ACTION_BAR, INDEPENDENT, "ItemPressedBackground", flavor, 0xFFB3D7EF);
	}

	// Calendar list view.

	public int getCalendarListViewCellBackgroundColor(String flavor) {
		// Each calendar list getter differs only in its property name and built-in colour.
		return calendarList("CellBackground", flavor, 0xFFFFFFFF);
	}

	public int getCalendarListViewCellSelectionColor(String flavor) {
		return calendarList("CellSelection", flavor, 0xFF007CC0);
	}

	public int getCalendarListViewCellTitleLabelColor(String flavor) {
		return calendarList("CellTitleLabel", flavor, 0xFF333333);
	}

	public int getCalendarListViewCellLocationLabelColor(String flavor) {
		return calendarList("CellLocationLabel", flavor, 0xFF666666);
	}

	public int getCalendarListViewCellHourLabelColor(String flavor) {
		return calendarList("CellHourLabel", flavor, 0xFF333333);
	}

	public int getCalendarListViewCellPeriodLabelColor(String flavor) {
		return calendarList("CellPeriodLabel", flavor, 0xFF666666);
	}

	public int getCalendarListViewFadingColor(String flavor) {
		return calendarList("Fading", flavor, 0xFFFFFFFF);
	}

	public int getCalendarListViewHeaderBackgroundColor(String flavor) {
		return calendarList("HeaderBackground", flavor, 0xFFF2F2F2);
	}

	public int getCalendarListViewHeaderCurrentDayBackgroundColor(String flavor) {
		return calendarList("HeaderCurrentDayBackground", flavor, 0xFFDCEBF7);
	}

	public int getCalendarListViewHeaderDayLabelColor(String flavor) {
		return calendarList("HeaderDayLabel", flavor, 0xFF666666);
	}

	public int getCalendarListViewHeaderCurrentDayLabelColor(String flavor) {
		return calendarList("HeaderCurrentDayLabel", flavor, 0xFF007CC0);
	}

	public int getCalendarListViewHeaderDateLabelColor(String flavor) {
		return calendarList("HeaderDateLabel", flavor, 0xFF333333);
	}

	public int getCalendarListViewHeaderCurrentDayDateLabelColor(String flavor) {
		return calendarList("HeaderCurrentDayDateLabel", flavor, 0xFF007CC0);
	}

	public int getCalendarListViewHeaderExpanderColor(String flavor) {
		return calendarList("HeaderExpander", flavor, 0xFF666666);
	}

	// Calendar day and week views.

	public int getCalendarDayViewHeaderBackgroundColor(String flavor) {
		// Day and week view colours share the CalendarDayView element and its independent state.
		return calendarDay("HeaderBackground", flavor, 0xFFF7F7F7);
	}

	public int getCalendarDayViewWeekLabelColor(String flavor) {
		return calendarDay("WeekLabel", flavor, 0xFF333333);
	}

	public int getCalendarDayViewDayLabelColor(String flavor) {
		return calendarDay("DayLabel", flavor, 0xFF000066);
	}

	public int getCalendarDayViewMonthLabelColor(String flavor) {
		return calendarDay("MonthLabel", flavor, 0xFF0033FF);
	}

	public int getCalendarDayViewDOWLabelColor(String flavor) {
		return calendarDay("DOWLabel", flavor, 0xFF555555);
	}

	public int getCalendarDayViewPanelBackgroundColor(String flavor) {
		return calendarDay("PanelBackground", flavor, 0xFFFFFFFF);
	}

	public int getCalendarDayViewPanelLineColor(String flavor) {
		return calendarDay("PanelLine", flavor, 0xFFCCCCCC);
	}

	public int getCalendarDayViewPanelTextColor(String flavor) {
		return calendarDay("PanelText", flavor, 0xFF666666);
	}

	public int getCalendarDayViewCurrentTimeLineColor(String flavor) {
		// Like every getter here, returns the built-in colour when neither the flavored nor the
		// plain element defines the property.
		return calendarDay("CurrentTimeLine", flavor, 0xFFE52929);
	}
}
