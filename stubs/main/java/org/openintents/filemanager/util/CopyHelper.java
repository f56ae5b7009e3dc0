package org.openintents.filemanager.util;

import android.content.Context;

/**
 * Stand-in for the file manager library's copy helper, which no registry serves. The client only
 * creates it (FileManagerApplication.init), so it only keeps the application's context.
 */
public class CopyHelper {
    private final Context _context;

    public CopyHelper(Context context) {
        _context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
