/*
 * Holds one shared formatter that turns a MAFCurrency into locale-formatted money text.
 * initWithSAPXML can load per-currency decimal counts from an XML raw resource, but parsePattern
 * also works without it, using ISO 4217 digits for every currency. parsePattern reads the amount
 * exactly as a BigDecimal, picks the decimals, configures a NumberFormat and stores the text that
 * getFormattedString returns until the next call.
 */
package com.sap.maf.tools.formatters;

import android.content.Context;

import com.sap.maf.tools.formatterapi.MAFCurrency;
import com.sap.maf.tools.formatterapi.MAFFormatter;
import com.sap.maf.utilities.logger.MAFLogger;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Formats a MAFCurrency: its amount written with its locale's currency format and its currency,
 * rounded half up to the currency's decimals. The decimals come from the raw file maf_currencies
 * (&lt;Currency code="JPY" decimals="0"/&gt;), read by initWithSAPXML; a currency not listed there
 * keeps its ISO 4217 decimals.
 */
public class MAFCurrencyFormatter implements MAFFormatter {

	private static final String LOG_TAG = "MAFCurrencyFormatter";

	private static final String CURRENCIES_FILE = "maf_currencies";

	private static MAFCurrencyFormatter instance = null;

	private final Context context;

	/** Currency code → decimals; null until initWithSAPXML has read the file. */
	private Map<String, Integer> decimals = null;

	private String formattedString;

	private MAFCurrencyFormatter(Context context) {
		this.context = context;
	}

	/**
	 * The context of the first call is the one the file is read with.
	 */
	public static synchronized MAFCurrencyFormatter getInstance(Context context) {
		if (instance == null) {
			instance = new MAFCurrencyFormatter(context);
		}
		return instance;
	}

	/**
	 * Reads the currencies file once; later calls do nothing. ParserConfigurationException is
	 * declared for callers written against an XML reader that could raise it; this one does not.
	 * 
	 * @throws IllegalStateException
	 *             if there is no context or the app has no maf_currencies raw file
	 */
	public synchronized void initWithSAPXML() throws IOException, XmlPullParserException,
			ParserConfigurationException {
		// decimals is assigned only after a full parse, so a failed read leaves it null and a
		// later call retries; until then parsePattern uses ISO decimals.
		if (decimals != null) {
			return;
		}
		if (context == null) {
			throw new IllegalStateException("No context: call MAFFormatterFacade.initWithContext first");
		}
		int resId = ResourceIdResolver.getResourceId(context, ResourceIdResolver.ResourceGroupEnum.raw,
				CURRENCIES_FILE);
		if (resId <= 0) {
			throw new IllegalStateException("The raw resource " + CURRENCIES_FILE + " is missing");
		}
		Map<String, Integer> read = new HashMap<String, Integer>();
		InputStream in = context.getResources().openRawResource(resId);
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "Currency".equals(parser.getName())) {
					String code = parser.getAttributeValue(null, "code");
					String digits = parser.getAttributeValue(null, "decimals");
					// A Currency tag that lacks code or decimals is ignored; a repeated code keeps
					// the last value.
					if (code != null && digits != null) {
						// Codes are stored as written and matched against
						// Currency.getCurrencyCode, so they must be upper-case ISO codes such as
						// JPY.
						read.put(code, Integer.valueOf(digits.trim()));
					}
				}
			}
		} catch (NumberFormatException e) {
			throw new XmlPullParserException("Bad decimals in " + CURRENCIES_FILE + ": " + e.getMessage());
		} finally {
			in.close();
		}
		decimals = read;
	}

	@Override
	public void parsePattern(Object inputData) {
		// Cleared first, so a rejected input never leaves an earlier result.
		formattedString = null;
		if (!(inputData instanceof MAFCurrency) || !((MAFCurrency) inputData).checkVars()
				|| ((MAFCurrency) inputData).getAmount() == null) {
			MAFLogger.e(LOG_TAG, "parsePattern() needs a MAFCurrency with amount, currency and locale");
			return;
		}
		MAFCurrency currency = (MAFCurrency) inputData;
		BigDecimal amount;
		try {
			// BigDecimal keeps the written digits exactly, so rounding acts on them: "1.005" with
			// 2 decimals gives 1.01 under HALF_UP.
			amount = new BigDecimal(currency.getAmount().trim());
		} catch (NumberFormatException e) {
			MAFLogger.e(LOG_TAG, "Not an amount: " + currency.getAmount(), e);
			return;
		}
		Integer digits = decimals == null ? null : decimals.get(currency.getCurr().getCurrencyCode());
		if (digits == null) {
			// getDefaultFractionDigits is -1 for pseudo-currencies such as XXX; max turns that
			// into 0 digits.
			digits = Math.max(currency.getCurr().getDefaultFractionDigits(), 0);
		}
		NumberFormat format = NumberFormat.getCurrencyInstance(currency.getLoc());
		// The locale gives the separators and pattern, and the currency gives the symbol; for
		// example, a German locale with USD keeps German grouping but shows the dollar sign.
		format.setCurrency(currency.getCurr());
		format.setMinimumFractionDigits(digits);
		// Equal minimum and maximum force exactly that many digits: for JPY at 0, "1234.5" prints
		// as 1235.
		format.setMaximumFractionDigits(digits);
		// HALF_UP replaces NumberFormat's default HALF_EVEN, so "0.125" at 2 decimals becomes
		// 0.13, not 0.12.
		format.setRoundingMode(RoundingMode.HALF_UP);
		formattedString = format.format(amount);
	}

	@Override
	public String getFormattedString() {
		return formattedString;
	}
}
