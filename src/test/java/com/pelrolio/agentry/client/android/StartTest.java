/*
 * Launches the app through Device and checks what start-up installs and shows. The first test
 * checks that the three core manager singletons are the Android implementations, that startCore is
 * the first call the core records, and that the splash comes before server selection. The second
 * writes a changed copy of the application definition to a temp file and points
 * DEFINITION_PROPERTY at it, so a preset server URL makes login the first screen.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrolio.agentry.client.android.ui.builtin.LoginActivity;
import com.pelrolio.agentry.client.android.ui.builtin.ServerSelectionActivity;
import com.pelrolio.agentry.client.android.ui.builtin.SplashActivity;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.ClientOSManagerInterop;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * J01: the launcher starts the core, which shows the splash and then its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void clearDefinition() {
        // The property is JVM-wide; clearing it keeps later tests from loading the temporary
        // definition.
        System.clearProperty(StandInCore.DEFINITION_PROPERTY);
    }

    @Test
    public void theLauncherStartsTheCoreWhichShowsTheSplashThenServerSelection() {
        Device device = new Device();
        device.launch();

        assertTrue(ClientAppManagerInterop.getInstance() instanceof AndroidAppManager);
        assertTrue(ClientOSManagerInterop.getInstance() instanceof AndroidOSManager);
        assertTrue(ClientUIManagerInterop.getInstance() instanceof AndroidUIManager);
        // get(0) requires startCore to be the very first entry, not just somewhere in the log.
        assertEquals("startCore", StandInCore.current().received().get(0));
        // next() is called twice in a row, so the splash must come strictly before server
        // selection.
        assertEquals(SplashActivity.class, device.next().getClass());
        assertEquals(ServerSelectionActivity.class, device.next().getClass());
    }

    @Test
    public void withAKnownServerTheFirstScreenIsLogin() throws Exception {
        // The shared definition is read through a relative path, so the test must run from the
        // project directory for the file to be found.
        JSONObject definition = new JSONObject(new String(Files.readAllBytes(
                new File("stubs/test/resources/standin/application.json").toPath()), StandardCharsets.UTF_8));
        // Only serverURL changes; the rest of the definition stays as it is in the shared file.
        definition.getJSONObject("application").put("serverURL", "https://localhost:8443");
        File file = File.createTempFile("definition", ".json");
        // deleteOnExit removes the file when the JVM ends, not when the test ends.
        file.deleteOnExit();
        Files.write(file.toPath(), definition.toString().getBytes(StandardCharsets.UTF_8));
        // Set before the Device launches, so the core started by launch() reads this file.
        System.setProperty(StandInCore.DEFINITION_PROPERTY, file.getPath());

        Device device = new Device();
        device.launch();

        assertEquals(LoginActivity.class, device.front().getClass());
    }
}
