/*
 * Turns ISO 8601 text into localized text; unlike the other formatters, it has no shared instance
 * and no setup step. parsePattern tries each date-time pattern through parse, then the date-only
 * one. The first whole-text match decides between date-and-time and date-only output, both in the
 * input's time zone.
 */
package com.sap.maf.tools.formatters;

import com.sap.maf.tools.formatterapi.MAFDateTime;
import com.sap.maf.tools.formatterapi.MAFFormatter;
import com.sap.maf.utilities.logger.MAFLogger;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a MAFDateTime: its ISO 8601 text ("2014-03-05T14:30:00", with or without seconds, an
 * offset such as "+01:00" or "Z", or a date alone) is read in its time zone and written in its
 * locale's medium date style, followed by the short time style unless the text held a date only.
 */
public class MAFDateTimeFormatter implements MAFFormatter {

	private static final String LOG_TAG = "MAFDateTimeFormatter";

	/**
	 * The first full match wins; XXX accepts "Z" as well as "+01:00".
	 */
	private static final String[] DATE_TIME_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm" };

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private String formattedString;

	@Override
	public void parsePattern(Object inputData) {
		formattedString = null;
		if (!(inputData instanceof MAFDateTime) || !((MAFDateTime) inputData).checkVars()) {
			MAFLogger.e(LOG_TAG, "parsePattern() needs a MAFDateTime with text, locale and time zone");
			return;
		}
		MAFDateTime dateTime = (MAFDateTime) inputData;
		String text = dateTime.getInputstr().trim();
		Locale locale = dateTime.getLocale();

		DateFormat output;
		Date date = null;
		for (String pattern : DATE_TIME_PATTERNS) {
			date = parse(text, pattern, dateTime);
			if (date != null) {
				break;
			}
		}
		if (date != null) {
			output = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
		} else {
			// Reached only when no date-time pattern matched; a date alone is read as midnight in
			// the input's zone.
			date = parse(text, DATE_PATTERN, dateTime);
			output = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		}
		if (date == null) {
			MAFLogger.e(LOG_TAG, "Not an ISO 8601 date or date and time: " + text);
			return;
		}
		// Output uses the parse zone, so "2014-03-05T14:30:00" shows 14:30 whatever the device's
		// zone, while "2014-03-05T14:30:00+01:00" with a UTC+2 zone shows 15:30.
		output.setTimeZone(dateTime.getTimezone());
		formattedString = output.format(date);
	}

	// The whole text must match the pattern.
	private static Date parse(String text, String pattern, MAFDateTime dateTime) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// Non-lenient parsing rejects out-of-range fields such as "2014-02-30".
		format.setLenient(false);
		format.setTimeZone(dateTime.getTimezone());
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(text, position);
		// SimpleDateFormat stops at the first character it cannot use. Without this check,
		// "2014-03-05T14:30+01:00" would match "yyyy-MM-dd'T'HH:mm" on its first 16 characters.
		if (date == null || position.getIndex() != text.length()) {
			return null;
		}
		return date;
	}

	@Override
	public String getFormattedString() {
		return formattedString;
	}
}
