/*
 * Carries an input string with the locale and time zone used to read or render it. Constructors
 * that omit either one take the device default at construction, so later default changes don't
 * reach an existing instance; setters may later replace any field, even with null.
 */
package com.sap.maf.tools.formatterapi;

import java.util.Locale;
import java.util.TimeZone;

public class MAFDateTime {
	private Locale locale;
	private TimeZone timezone;
	private String inputstr;

	public MAFDateTime(String inputstr) {
		this.inputstr = inputstr;
		locale = Locale.getDefault();
		timezone = TimeZone.getDefault();
	}

	public MAFDateTime(String inputstr, TimeZone timezone) {
		this.inputstr = inputstr;
		this.timezone = timezone;
		locale = Locale.getDefault();

	}

	public MAFDateTime(String inputstr, Locale locale, TimeZone timezone) {
		this.inputstr = inputstr;
		this.timezone = timezone;
		this.locale = locale;
	}

	public MAFDateTime(String inputstr, Locale locale) {
		this.inputstr = inputstr;
		this.locale = locale;
		timezone = TimeZone.getDefault();
	}

	/**
	 * Returns false if any of the three fields is null, e.g. after setTimezone(null) or when built
	 * with a null input string; otherwise true.
	 */
	public boolean checkVars() {
		if (inputstr == null || timezone == null || locale == null) {
			return false;

		}

		return true;
	}

	/**
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @return the timezone
	 */
	public TimeZone getTimezone() {
		return timezone;
	}

	/**
	 * @param timezone
	 *            the timezone to set
	 */
	public void setTimezone(TimeZone timezone) {
		this.timezone = timezone;
	}

	/**
	 * @return the inputstr
	 */
	public String getInputstr() {
		return inputstr;
	}

	/**
	 * @param inputstr
	 *            the inputstr to set
	 */
	public void setInputstr(String inputstr) {
		this.inputstr = inputstr;
	}
}
