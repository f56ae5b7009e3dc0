/*
 * Static wrappers that pass a tag, a message and an optional throwable straight to
 * android.util.Log at error or info level; the private constructor keeps the class from being
 * instantiated.
 */
package com.sap.maf.utilities.logger;

import android.util.Log;

/**
 * Static logging front for the MAF library parts; each call goes to android.util.Log with the
 * caller's tag.
 */
public final class MAFLogger {

	private MAFLogger() {
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void e(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
}
