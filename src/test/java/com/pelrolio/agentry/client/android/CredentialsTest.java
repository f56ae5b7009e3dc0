/*
 * Runs one connection from the app's menu against StandInServer and checks three credential steps
 * on it. These are the client certificate, a SAML sign-on finished in SAMLActivity's web view, and
 * the answer to the basic challenge. The server section of the core's settings is edited both
 * before and after the server starts, because the port is known only once it runs. The test then
 * waits for the core to report the transmit done. Only after that does it inspect the calls the
 * core received and the requests the server logged.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;
import com.pelrolio.agentry.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.List;

/**
 * J34: when the core connects, the credential manager's extension (CredentialManagerAdapter, which
 * the app's resources name) gives the client certificate of the app's asset, has the user sign on
 * through SAML in SAMLActivity, and answers the server's HTTP basic challenge with the user's ID
 * and password.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {
    @Test
    public void theCoreConnectsWithTheClientCertificateSamlAndBasicCredentials() throws Exception {
        Device device = new Device();
        Activity menu = Flow.login(device);
        JSONObject section = StandInCore.current().section("server").put("basicAuth", "Field Service");
        try (StandInServer server = StandInServer.start(section)) {
            // The port exists only after start, so it and the connection flags are added to the
            // same section afterwards.
            section.put("port", server.port()).put("connectOnTransmit", true).put("saml", true);
            shadowOf(menu).clickMenuItem(R.id.module_menu_online_offline);
            device.front().findViewById(R.id.transmit_start).performClick();

            // The identity provider sends the browser back to the server: the sign-on is done.
            Activity saml = device.front();
            WebView web = (WebView) ((ViewGroup) saml.findViewById(android.R.id.content)).getChildAt(0);
            // Handing the web view client a load of the server's own address plays the identity
            // provider's redirect back, and the activity must then be finishing.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://localhost:" + server.port() + "/");
            assertTrue(saml.isFinishing());
            // Waiting for the core's transmitDone call keeps the checks below from running before
            // the exchange ends.
            Flow.await(() -> StandInCore.current().received().contains("transmitDone true"));

            List<String> received = StandInCore.current().received();
            assertTrue(received.contains("retrieveClientCertificateComplete true"));
            assertTrue(received.contains("handleSamlExchangeComplete true"));
            assertEquals("CN=Field Service Client", server.clientCertificate());
            // The expected header is the ID and password joined by a colon and Base64-encoded, as
            // the HTTP basic scheme requires.
            String basic = "Basic " + Base64.getEncoder().encodeToString("JSMITH:fieldwork1".getBytes());
            assertTrue(received.contains("handleHttpAuthenticationChallengeComplete true [Authorization: " + basic + "]"));
            List<StandInServer.Request> requests = server.requests();
            // The first request carries no Authorization header and draws the challenge; only the
            // second one sends the credentials.
            assertNull(requests.get(0).header("Authorization"));
            assertEquals(basic, requests.get(1).header("Authorization"));
        }
    }
}
