/*
 * Implements every AGLogger call as a no-op: each logging overload ignores its tag, message and
 * throwable and returns 0, and logs() returns false. Callers that check logs() before building
 * costly messages therefore skip that work, and nothing is ever written through this logger.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

public class AGDebugLogger implements AGLogger {

	/**
	 * Nothing is written, so the reported count is always 0.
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
	 * Returning false tells callers that guard on logs() not to build message strings at all.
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
