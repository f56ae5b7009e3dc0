package org.openintents.filemanager.util;

import android.content.Context;

/**
 * Stand-in for the file manager library's MIME type table, which no registry serves. The client
 * only initialises it (FileManagerApplication.init): the first call makes the process's table,
 * later calls keep it.
 */
public class MimeTypes {
    private static MimeTypes _instance;

    private final Context _context;

    private MimeTypes(Context context) {
        _context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initInstance(Context context) {
        if (_instance == null) {
            // The table created here holds no types; the library's initInstance parses its MIME
            // table from XML.
            _instance = new MimeTypes(context);
        }
    }
}
