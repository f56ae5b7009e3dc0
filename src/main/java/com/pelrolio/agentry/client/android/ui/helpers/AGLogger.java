/*
 * Defines the logging calls the client code makes, one group per severity (d, e, i, v, w, wtf),
 * each taking a tag plus a message, a throwable or both and returning an int.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

public interface AGLogger {

	int d(String tag, String msg);

	int d(String tag, String msg, Throwable tr);

	int d(String tag, Throwable tr);

	int e(String tag, String msg);

	int e(String tag, String msg, Throwable tr);

	int e(String tag, Throwable tr);

	int i(String tag, String msg);

	int i(String tag, String msg, Throwable tr);

	int i(String tag, Throwable tr);

	/**
	 * Lets callers skip building message text when it returns false.
	 */
	boolean logs();

	int v(String tag, String msg);

	int v(String tag, String msg, Throwable tr);

	int v(String tag, Throwable tr);

	int w(String tag, String msg);

	int w(String tag, String msg, Throwable tr);

	int w(String tag, Throwable tr);

	int wtf(String tag, String msg);

	int wtf(String tag, String msg, Throwable tr);

	int wtf(String tag, Throwable tr);

}
