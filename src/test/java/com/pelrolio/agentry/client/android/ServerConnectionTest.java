/*
 * Drives transmits through the UI against a server on a loopback socket, then checks what the core
 * recorded and what the server received. Each test logs in with the shared Device. transmit() then
 * points the core's server section at a port, clicks the module menu's online/offline item and
 * Start, and blocks until the core records transmitDone. A server started there is kept in _server
 * so the @After method can close it. The core's received() call log is the main evidence, matched
 * as whole strings.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;
import com.pelrolio.agentry.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/**
 * J36, J40 and J41: a transmit the user starts from the module menu has the core talk to the
 * stand-in server over the client's socket: plain greeting, TLS trusting the app's Agentry.cer,
 * HTTP requests that send back the cookie the server set, traced when the user chose a trace
 * level in the about box. A connection error reaches the core with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own Device.
     */
    private final Device _device = new Device();
    private StandInServer _server;

    @After
    public void stopTheServer() {
        if (_server != null) {
            // Closing releases the listening socket before the next test starts its own server.
            _server.close();
        }
    }

    /**
     * Has the core's transmits connect to the given port (0: a stand-in server started here),
     * starts one from the module menu and waits for its end; returns the transmit activity.
     */
    private Activity transmit(Activity menu, int port) throws Exception {
        // The server section is edited in place, and the put() calls below change what the core
        // uses when it connects, so they come before the click that starts the transmit.
        JSONObject server = StandInCore.current().section("server");
        if (port == 0) {
            // The server is started from the same section before any port is written into it, and
            // the port it actually bound then replaces the 0.
            _server = StandInServer.start(server);
            port = _server.port();
        }
        // connectOnTransmit is set on every call, so even the refused-port test makes the core
        // open a socket.
        server.put("port", port).put("connectOnTransmit", true);
        shadowOf(menu).clickMenuItem(R.id.module_menu_online_offline);
        Activity transmit = _device.front();
        transmit.findViewById(R.id.transmit_start).performClick();
        // Any log entry that starts with transmitDone ends the wait, whether it reports true or
        // false.
        Flow.await(() -> StandInCore.current().received().stream().anyMatch(call -> call.startsWith("transmitDone")));
        // The result of this second front() is ignored; the method returns the transmit activity
        // captured before the wait.
        _device.front();
        return transmit;
    }

    /**
     * Reads the status line of the transmit screen, for example "Transmit complete." after a
     * successful run.
     */
    private static String status(Activity transmit) {
        return ((TextView) transmit.findViewById(R.id.transmit_status)).getText().toString();
    }

    @Test
    public void theTransmitTalksToTheServerOverTLSAndSendsItsCookieBack() throws Exception {
        // Port 0 makes transmit() start the server, so _server is set for the checks below.
        Activity transmit = transmit(Flow.login(_device), 0);

        List<String> received = StandInCore.current().received();
        // The URL is built from the port the server really bound, so it matches both the
        // proxy-lookup entry and the cookie store key.
        String url = "https://localhost:" + _server.port() + "/";
        assertTrue(received.contains("serverGreeting FIELD SERVICE STAND-IN SERVER"));
        assertTrue(received.contains("notifyTLSConnected"));
        assertTrue(received.contains("serverResponse /sync 200 2 work orders"));
        assertTrue(received.contains("transmitDone true"));
        // The core logs the proxy it chose for this exact URL, and none is expected.
        assertTrue(received.contains("selectProxyForURL " + url + " none"));
        assertEquals("Transmit complete.", status(transmit));

        List<StandInServer.Request> requests = _server.requests();
        // Exactly two requests arrive: the login POST and one follow-up that must carry the
        // cookie.
        assertEquals(2, requests.size());
        assertEquals("POST /login HTTP/1.1", requests.get(0).requestLine);
        assertEquals("user=JSMITH", requests.get(0).body);
        // The first request goes out before any cookie was set, so it has no Cookie header.
        assertNull(requests.get(0).header("Cookie"));
        String cookie = requests.get(1).header("Cookie");
        assertTrue(cookie.startsWith("AGSESSION="));
        // The header sent must equal what CookieManager holds for the URL, which ties the cookie
        // on the wire to the platform store.
        assertEquals(cookie, CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void aRefusedConnectionReachesTheCoreWithItsCode() throws Exception {
        int closedPort;
        // Binding port 0 on loopback lets the system pick a free port. try-with-resources closes
        // it at once, leaving a port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // A non-zero port skips starting a server, so _server stays null here.
        Activity transmit = transmit(Flow.login(_device), closedPort);

        List<String> received = StandInCore.current().received();
        // The whole entry must match: the code, the error name, and the method and file the error
        // is reported from.
        assertTrue(received.contains("notifySocketError 107 ENOTCONN doInBackground ConnectSocketTask.java"));
        assertTrue(received.contains("transmitDone false"));
        // Only the error name and the ": " after it are checked; the rest of the message may vary.
        assertTrue(status(transmit).startsWith("ENOTCONN: "));
    }

    @Test
    public void aTracedTransmitRecordsItsRequests() throws Exception {
        Activity menu = Flow.login(_device);
        // The trace level is chosen in the about box before the transmit starts, so the whole
        // transmit runs traced.
        shadowOf(menu).clickMenuItem(R.id.module_menu_about);
        Activity aboutBox = _device.front();
        ((Spinner) aboutBox.findViewById(R.id.about_box_trace_level)).setSelection(AgentryE2ETraceLevel.High.ordinal());
        // After OK, the device's front activity is passed to transmit() as the menu to click in.
        aboutBox.findViewById(R.id.about_box_ok).performClick();
        transmit(_device.front(), 0);

        // The trace comes back as one string from the core's session under traceResults, and it is
        // searched by substring.
        String trace = StandInCore.current().session("traceResults");
        assertTrue(trace.contains("level=\"HIGH\""));
        for (StandInServer.Request request : _server.requests()) {
            // Each request's passport header value must appear in the trace with return code 200,
            // which pairs every request the server saw with a trace entry.
            String passport = request.header("SAP-PASSPORT");
            assertTrue(trace.contains("passport=\"" + passport + "\" returnCode=\"200\""));
            assertTrue(trace.contains("<RequestLine>" + request.requestLine + "</RequestLine>"));
        }
        // Splitting on "<Request " yields one more piece than there are matches, so subtracting
        // one counts the request elements, giving 2. The trailing space keeps <RequestLine> from
        // being counted.
        assertEquals(2, trace.split("<Request ").length - 1);
    }
}
