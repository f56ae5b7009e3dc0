/*
 * Maps a formatter name, matched ignoring case, to a new date-time formatter or to the currency or
 * address formatter from getInstance(context), loaded from its XML before return; other names get
 * null.
 */
package com.sap.maf.tools.formatterapi;

import android.content.Context;

import com.sap.maf.tools.formatters.MAFAddressFormatter;
import com.sap.maf.tools.formatters.MAFCurrencyFormatter;
import com.sap.maf.tools.formatters.MAFDateTimeFormatter;
import com.sap.maf.utilities.logger.MAFLogger;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xmlpull.v1.XmlPullParserException;

class MAFDefaultFormatterFactory implements MAFFormatterFactory {
	private static final String LOG_TAG = "MAFDefaultFormatterFactory";

	@Override
	public MAFFormatter createFormatter(String formatterName, String pattern, Context context) {

		// The pattern-taking variant builds nothing and returns null for every name and context.
		return null;
	}

	@Override
	public MAFFormatter createFormatter(String formatterName, Context context) {

		// A null formatterName throws NullPointerException here; "currency" and "CURRENCY" both
		// reach the currency branch.
		if (formatterName.equalsIgnoreCase("DateTime")) {
			return new MAFDateTimeFormatter();
		} else if (formatterName.equalsIgnoreCase("Currency")) {
			MAFCurrencyFormatter currencyFormatter = MAFCurrencyFormatter.getInstance(context);
			try {
				// Each load failure is only logged, and the formatter is returned anyway, possibly
				// without its XML data loaded.
				currencyFormatter.initWithSAPXML();

			} catch (IllegalStateException e) {
				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			} catch (IOException e) {

				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			} catch (ParserConfigurationException e) {

				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			} catch (XmlPullParserException e) {

				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			}
			return currencyFormatter;
		} else if (formatterName.equalsIgnoreCase("Address")) {

			MAFAddressFormatter mafAddressFormatter = MAFAddressFormatter.getInstance(context);
			try {
				mafAddressFormatter.initWithSAPXML();
			} catch (IllegalStateException e) {
				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			} catch (IOException e) {

				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			} catch (XmlPullParserException e) {

				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			} catch (ParserConfigurationException e) {

				MAFLogger.e(LOG_TAG, "Exception occured in createFormatter() ", e);
			}

			return mafAddressFormatter;
		}

		// MAFFormatterFacade reads this null as "no default formatter" and returns null to its own
		// caller.
		return null;
	}

}
