/*
 * Discards every log call: all overloads for each severity ignore their arguments and return 0,
 * and logs() reports false. An instance fits wherever an AGLogger is required but no output is
 * wanted, and callers that test logs() first never build the message text.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

public class AGNoOpLogger implements AGLogger {

	/**
	 * Since nothing is written, the reported count is always 0.
	 */
	@Override
	public int d(String tag, String msg) {
		return 0;
	}

	@Override
	public int d(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int d(String tag, Throwable tr) {
		return 0;
	}

	@Override
	public int e(String tag, String msg) {
		return 0;
	}

	@Override
	public int e(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int e(String tag, Throwable tr) {
		return 0;
	}

	@Override
	public int i(String tag, String msg) {
		return 0;
	}

	@Override
	public int i(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int i(String tag, Throwable tr) {
		return 0;
	}

	/**
	 * A false result lets guarded callers, such as the sub-sampling message in decodeBitmap, skip
	 * string concatenation.
	 */
	@Override
	public boolean logs() {
		return false;
	}

	@Override
	public int v(String tag, String msg) {
		return 0;
	}

	@Override
	public int v(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int v(String tag, Throwable tr) {
		return 0;
	}

	@Override
	public int w(String tag, String msg) {
		return 0;
	}

	@Override
	public int w(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int w(String tag, Throwable tr) {
		return 0;
	}

	@Override
	public int wtf(String tag, String msg) {
		return 0;
	}

	@Override
	public int wtf(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int wtf(String tag, Throwable tr) {
		return 0;
	}

}
