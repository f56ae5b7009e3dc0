package com.sap.maf.tools.formatterapi;

/**
 * A formatter handed out by MAFFormatterFacade: it reads an input object and keeps the text made
 * from it.
 */
public interface MAFFormatter {

	/**
	 * Reads inputData (for the built-in formatters a MAFAddress, MAFCurrency or MAFDateTime) and
	 * keeps its formatted text. Input the formatter cannot read leaves no text.
	 */
	void parsePattern(Object inputData);

	/**
	 * @return the text made from the last input, or null if it could not be formatted
	 */
	String getFormattedString();
}
