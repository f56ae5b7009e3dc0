/*
 * Holds one shared formatter that loads address formats once from an XML raw resource and turns
 * MAFAddress input into multi-line text. initWithSAPXML must succeed before parsePattern yields
 * text, and before getAddressFields returns anything but an empty list. parsePattern picks the
 * country's fields, maps each field id to an Address value, groups the values by line number and
 * stores the joined result. getFormattedString returns that result until the next call.
 */
package com.sap.maf.tools.formatters;

import android.content.Context;
import android.location.Address;

import com.sap.maf.tools.formatterapi.MAFAddress;
import com.sap.maf.tools.formatterapi.MAFFormatter;
import com.sap.maf.utilities.logger.MAFLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Formats a MAFAddress by the address format of its country. The formats come from the raw file
 * maf_address_formats, read by initWithSAPXML: per &lt;Country code="DE"&gt; the &lt;Field&gt;s
 * with their line, id, label, keyboard and weight; the Country with code "default" serves every
 * country not listed. The field ids street, number, zip, city, region and country take the
 * Address's thoroughfare (else its first address line), sub-thoroughfare, postal code, locality,
 * admin area and country name (else the name of its country code in the MAFAddress locale). The
 * non-empty fields of a line are joined by spaces, the non-empty lines by newlines.
 */
public class MAFAddressFormatter implements MAFFormatter {

	private static final String LOG_TAG = "MAFAddressFormatter";

	private static final String FORMATS_FILE = "maf_address_formats";

	private static final String DEFAULT_COUNTRY = "default";

	/**
	 * Shared by every getInstance caller; creation is synchronized, so there is only ever one
	 * object.
	 */
	private static MAFAddressFormatter instance = null;

	private final Context context;

	/** Country code → its fields in file order; null until initWithSAPXML has read the file. */
	private Map<String, List<MAFAddressField>> formats = null;

	/**
	 * Cleared at the start of every parsePattern, so a rejected input never leaves the previous
	 * address behind.
	 */
	private String formattedString;

	private MAFAddressFormatter(Context context) {
		this.context = context;
	}

	/**
	 * The context of the first call is the one the file and the labels are read with.
	 */
	public static synchronized MAFAddressFormatter getInstance(Context context) {
		if (instance == null) {
			instance = new MAFAddressFormatter(context);
		}
		return instance;
	}

	/**
	 * Reads the address formats file once; later calls do nothing. ParserConfigurationException is
	 * declared for callers written against an XML reader that could raise it; this one does not.
	 * 
	 * @throws IllegalStateException
	 *             if there is no context or the app has no maf_address_formats raw file
	 */
	public synchronized void initWithSAPXML() throws IOException, XmlPullParserException,
			ParserConfigurationException {
		// formats is assigned only after a full parse, so a failed read leaves it null and the
		// next call reads the file again.
		if (formats != null) {
			return;
		}
		if (context == null) {
			throw new IllegalStateException("No context: call MAFFormatterFacade.initWithContext first");
		}
		int resId = ResourceIdResolver.getResourceId(context, ResourceIdResolver.ResourceGroupEnum.raw,
				FORMATS_FILE);
		if (resId <= 0) {
			throw new IllegalStateException("The raw resource " + FORMATS_FILE + " is missing");
		}
		// Built locally and published only at the end, so parsePattern never sees a half-read
		// table.
		Map<String, List<MAFAddressField>> read = new HashMap<String, List<MAFAddressField>>();
		InputStream in = context.getResources().openRawResource(resId);
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, null);
			// Fields that come before the first Country have no list to join and are skipped.
			List<MAFAddressField> fields = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("Country".equals(parser.getName())) {
					fields = new ArrayList<MAFAddressField>();
					// Codes are stored as written, and a repeated code replaces the earlier list.
					// Because getAddressFields upper-cases its argument, only upper-case codes and
					// "default" can ever be found.
					read.put(parser.getAttributeValue(null, "code"), fields);
				} else if ("Field".equals(parser.getName()) && fields != null) {
					// A Field joins the most recently started Country, whatever its nesting.
					fields.add(readField(parser));
				}
			}
		} catch (NumberFormatException e) {
			// A non-numeric line or weight surfaces as a malformed file rather than as a
			// NumberFormatException.
			throw new XmlPullParserException("Bad number in " + FORMATS_FILE + ": " + e.getMessage());
		} finally {
			in.close();
		}
		formats = read;
	}

	private MAFAddressField readField(XmlPullParser parser) {
		MAFAddressField field = new MAFAddressField(context);
		// line must be present and an integer; fields that share a number are printed on the same
		// output line.
		field.setLine_number(Integer.parseInt(parser.getAttributeValue(null, "line").trim()));
		field.setId(parser.getAttributeValue(null, "id"));
		String label = parser.getAttributeValue(null, "label");
		field.setLabel(label == null ? "" : label);
		field.setKeyboard(parser.getAttributeValue(null, "keyboard"));
		String weight = parser.getAttributeValue(null, "weight");
		if (weight != null) {
			field.setWeight(Integer.parseInt(weight.trim()));
		}
		return field;
	}

	/**
	 * @return the fields of the country's address format (the default format for a country not
	 *         listed), or an empty list before initWithSAPXML
	 */
	public List<MAFAddressField> getAddressFields(String countryCode) {
		if (formats == null) {
			return new ArrayList<MAFAddressField>();
		}
		// Locale.US keeps upper-casing independent of the device locale: under Turkish rules "it"
		// would become "İT" and miss "IT".
		List<MAFAddressField> fields = countryCode == null ? null : formats.get(countryCode.toUpperCase(Locale.US));
		if (fields == null) {
			fields = formats.get(DEFAULT_COUNTRY);
		}
		// The list held in formats is returned itself, so changing it alters later formatting.
		return fields == null ? new ArrayList<MAFAddressField>() : fields;
	}

	@Override
	public void parsePattern(Object inputData) {
		formattedString = null;
		if (!(inputData instanceof MAFAddress) || !((MAFAddress) inputData).checkVars()) {
			MAFLogger.e(LOG_TAG, "parsePattern() needs a MAFAddress with address and locale");
			return;
		}
		if (formats == null) {
			MAFLogger.e(LOG_TAG, "parsePattern() before initWithSAPXML()");
			return;
		}
		MAFAddress mafAddress = (MAFAddress) inputData;
		Address address = mafAddress.getAddress();

		TreeMap<Integer, StringBuilder> lines = new TreeMap<Integer, StringBuilder>();
		for (MAFAddressField field : getAddressFields(address.getCountryCode())) {
			String value = valueOf(field.getId(), address, mafAddress.getLocale());
			// Null or blank values are dropped, so an absent field adds no extra space and a line
			// of absent fields adds no empty line.
			if (value == null || value.trim().length() == 0) {
				continue;
			}
			StringBuilder line = lines.get(field.getLine_number());
			if (line == null) {
				lines.put(field.getLine_number(), new StringBuilder(value.trim()));
			} else {
				line.append(' ').append(value.trim());
			}
		}
		StringBuilder result = new StringBuilder();
		for (StringBuilder line : lines.values()) {
			if (result.length() > 0) {
				result.append('\n');
			}
			result.append(line);
		}
		formattedString = result.toString();
	}

	private static String valueOf(String id, Address address, Locale locale) {
		if ("street".equals(id)) {
			String street = address.getThoroughfare();
			return street != null ? street : address.getAddressLine(0);
		} else if ("number".equals(id)) {
			return address.getSubThoroughfare();
		} else if ("zip".equals(id)) {
			return address.getPostalCode();
		} else if ("city".equals(id)) {
			return address.getLocality();
		} else if ("region".equals(id)) {
			return address.getAdminArea();
		} else if ("country".equals(id)) {
			if (address.getCountryName() != null) {
				return address.getCountryName();
			}
			String code = address.getCountryCode();
			// Falls back to the country code's display name in the input locale; for example "DE"
			// shows as "Germany" for English and "Deutschland" for German.
			return code == null ? null : new Locale("", code).getDisplayCountry(locale);
		}
		return null;
	}

	@Override
	public String getFormattedString() {
		return formattedString;
	}
}
