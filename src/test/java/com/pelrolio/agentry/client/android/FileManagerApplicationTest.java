/*
 * Checks that FileManagerApplication.init, given the Robolectric application, leaves a copy helper
 * behind getCopyHelper, and that calling init a second time puts a different helper object in its
 * place.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.filemanager.FileManagerApplication;
import org.openintents.filemanager.util.CopyHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J47: the file manager's init makes its copy helper and MIME types for the application; a
 * second init replaces the helper.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerApplicationTest {

    @Test
    public void initMakesTheSharedCopyHelper() {
        FileManagerApplication.init(RuntimeEnvironment.getApplication());
        CopyHelper first = FileManagerApplication.getCopyHelper();
        assertNotNull(first);

        // assertNotSame compares identity, so a second init that kept the first helper, even an
        // equal one, fails here.
        FileManagerApplication.init(RuntimeEnvironment.getApplication());
        assertNotSame(first, FileManagerApplication.getCopyHelper());
    }
}
