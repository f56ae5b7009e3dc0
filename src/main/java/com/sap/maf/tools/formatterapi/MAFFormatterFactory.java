/*
 * One overload passes a pattern string for the formatter and the other passes none; both hand over
 * the Android Context.
 */
package com.sap.maf.tools.formatterapi;

import android.content.Context;

/**
 * Makes formatters by name; MAFFormatterFacade asks a registered custom factory before the
 * built-in one. A factory returns null for a name it does not know.
 */
public interface MAFFormatterFactory {

	MAFFormatter createFormatter(String formatterName, String pattern, Context context);

	MAFFormatter createFormatter(String formatterName, Context context);
}
