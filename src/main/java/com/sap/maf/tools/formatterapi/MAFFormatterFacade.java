package com.sap.maf.tools.formatterapi;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry point that caches one formatter per name. A registered custom factory is asked
 * before the built-in one.
 */
public class MAFFormatterFacade {
	private static MAFFormatterFactory defFact = new MAFDefaultFormatterFactory();
	private static MAFFormatterFactory custFact = null;

	private static Map<String, MAFFormatter> formatterCollection = null;

	private static boolean isCustomFactory = false;
	private static Context context;
	private static MAFFormatterFacade mafformatterFacade = null;

	public void initWithContext(Context ctx) {
		// The context is stored statically, so it is shared by every instance and passed to each
		// factory call.
		context = ctx;

	}

	public synchronized void registerCustomFactory(MAFFormatterFactory customFact) {

		custFact = customFact;
		// Once set, custom mode stays on. Passing null here makes getFormatter throw on the next
		// uncached name.
		isCustomFactory = true;

	}

	public static MAFFormatterFacade getSharedInstance() {
		if (mafformatterFacade == null) {
			mafformatterFacade = new MAFFormatterFacade();
		}
		return mafformatterFacade;
	}

	public static boolean isCustom() {
		return isCustomFactory;

	}

	public static void deleteFormatters() {
		// The cache is rebuilt on the next getFormatter call, so every formatter is created again.
		formatterCollection = null;

	}

	public synchronized MAFFormatter getFormatter(String formatterName, Object inputData) {

		// check if collection is null
		// if it is initialize it

		if (formatterCollection == null) {
			formatterCollection = new HashMap<String, MAFFormatter>();
		}
		// if warranted return formatter
		if (!formatterCollection.containsKey(formatterName)) {


			// Each factory is called twice, once to test for null and once for the instance that
			// is stored.
			if (isCustomFactory) {
				// check if any of the custom factory is valid
				if (custFact.createFormatter(formatterName, context) != null) {
					// custom describes the formatter
					formatterCollection.put(formatterName, custFact.createFormatter(formatterName, context));
					formatterCollection.get(formatterName).parsePattern(inputData);
				} 
				// check if any of the default factory is valid
				else if (defFact.createFormatter(formatterName, context) != null) {

					formatterCollection.put(formatterName, defFact.createFormatter(formatterName, context));
					// A new formatter is given inputData at once, as a cached one is below.
					formatterCollection.get(formatterName).parsePattern(inputData);
				} else {
					return null;
				}

			} else  {
				// check if any of the default factories has implementation
				if (defFact.createFormatter(formatterName, context) != null) {

					formatterCollection.put(formatterName, defFact.createFormatter(formatterName, context));
					formatterCollection.get(formatterName).parsePattern(inputData);
				} 
				else {
					return null;
				}
			}

		}
		else
		{
			// A cached formatter is re-parsed with the new inputData on every call.
			formatterCollection.get(formatterName).parsePattern(inputData);
		}
		return formatterCollection.get(formatterName);
	}
}
