/*
 * Holds one process-wide CopyHelper and prepares MimeTypes, both from the Context passed to init;
 * getCopyHelper returns null until init has run.
 */
package org.openintents.filemanager;

import android.app.Application;
import android.content.Context;

import org.openintents.filemanager.util.CopyHelper;
import org.openintents.filemanager.util.MimeTypes;

public class FileManagerApplication extends Application {
	private static CopyHelper mCopyHelper;

	/**
	 * Calling init again replaces the shared CopyHelper with a new instance.
	 */
	public static void init(Context context) {
		mCopyHelper =  new CopyHelper(context);
		MimeTypes.initInstance(context);
	}

	public static CopyHelper getCopyHelper() {
		return mCopyHelper;
	}
}
