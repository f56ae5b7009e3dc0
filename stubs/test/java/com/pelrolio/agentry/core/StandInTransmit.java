package com.pelrolio.agentry.core;

import com.pelrolio.agentry.client.android.AgentryAndroidCredentialManager;
import com.pelrolio.agentry.client.android.AndroidOSManager;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceManagerInterop;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceRequestInterop;
import com.pelrolio.agentry.standin.StandInCore;
import com.pelrolio.agentry.standin.StandInServer;
import com.sap.mobile.platform.core.openui.HttpHeader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native core's transmit: its conversation with the server over the socket the
 * client makes (ClientOSManagerInterop.createJavaClientTCPSocket). It connects to the host and
 * port of the definition's "server" section (port 0: a stand-in server it starts on loopback and
 * stops when done), reads the greeting, asks for TLS ("STARTTLS"), and once the handshake is done
 * sends the section's "requests" as HTTP requests with the user ID. Cookies the server sets are
 * kept in the client's cookie manager and sent back; when the user chose an E2E trace level, each
 * request is traced and the trace results are kept in the session ("traceResults"). It keeps the
 * device awake meanwhile, asks the OS manager for a proxy, and hands a socket error to its
 * listener with the client's error code. The socket's callbacks reach it through
 * ShadowJavaClientTCPSocketInterop, on the UI thread. The stand-in transmit (ShadowTransmitInterop)
 * runs it first when the "server" section says "connectOnTransmit". The client's credential
 * manager gives the client certificate when it connects, the SAML sign-on first when the section
 * says "saml", and the answer to the server's authentication challenge.
 */
public final class StandInTransmit {
    /** Told how the transmit goes, on the UI thread. */
    public interface Listener {
        void status(String text);

        void finished(boolean success, String message);
    }

    private static final Map<Long, StandInTransmit> _byPeer = new HashMap<Long, StandInTransmit>();

    private enum State { CONNECTING, GREETING, STARTING_TLS, HANDSHAKE, EXCHANGE, DONE }

    private final StandInCore _core;
    private final JSONObject _server;
    private final Listener _listener;
    private final JavaClientTCPSocketInterop _interop;
    private final AgentryCookieManager _cookies = new AgentryCookieManager();
    private final ByteArrayOutputStream _buffer = new ByteArrayOutputStream();
    private StandInServer _ownServer;
    private JavaClientTCPSocketInterface _socket;
    private String _host;
    private int _port;
    private State _state = State.CONNECTING;
    private int _request;
    private AgentryE2ETraceManagerInterop _traceManager;
    private AgentryE2ETraceRequestInterop _trace;
    private long _requestStart;
    private static StandInTransmit _waiting;
    private HttpHeader[] _authorization = {};

    private StandInTransmit(Listener listener) {
        _core = StandInCore.current();
        _server = _core.section("server");
        _listener = listener;
        _interop = new JavaClientTCPSocketInterop();
    }

    /**
     * Starts a transmit; the listener hears how it goes.
     */
    public static StandInTransmit start(Listener listener) {
        StandInTransmit transmit = new StandInTransmit(listener);
        transmit.connect();
        return transmit;
    }

    static StandInTransmit of(long ref) {
        return _byPeer.get(ref);
    }

    private void connect() {
        _host = _server.optString("host", "localhost");
        _port = _server.optInt("port");
        if (_port == 0) {
            _ownServer = StandInServer.start(_server);
            _port = _ownServer.port();
        }
        _byPeer.put(_core.bind(_interop, _server), this);
        _core.bind(_cookies, _server);
        if (_core.objects(AgentryAndroidCredentialManager.class).isEmpty()) {
            // The core makes the credential manager before its first connection.
            _core.bind(new AgentryAndroidCredentialManager(), _server);
        }
        // It asks the credential manager for a client certificate, and with "saml" has the user
        // sign on first (credentialsAnswered goes on).
        AgentryAndroidCredentialManager credentials = AgentryAndroidCredentialManager.getInstance();
        try {
            credentials.beginConnection(new URL(url()));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        credentials.retrieveClientCertificate();

        ClientOSManagerInterop os = ClientOSManagerInterop.getInstance();
        ((AndroidOSManager) os).resetSystemIdleTimer();
        InetSocketAddress proxy = os.selectProxyForURL(url());
        _core.received("selectProxyForURL", url(), proxy != null ? proxy : "none");

        AgentryE2ETraceLevel traceLevel = StandInServices.traceLevel();
        if (traceLevel != AgentryE2ETraceLevel.Off) {
            // The level the user chose in the about box.
            _traceManager = StandInServices.traceManager();
            _traceManager.setTraceLevel(traceLevel);
            _traceManager.startTrace(_server.optString("traceName"));
        }
        if (_server.optBoolean("saml")) {
            _waiting = this;
            credentials.handleSamlExchange();
        } else {
            open();
        }
    }

    private void open() {
        _socket = ClientOSManagerInterop.getInstance().createJavaClientTCPSocket(_interop);
        _listener.status("Connecting to " + _host);
        _socket.connect(_host, _port, true);
    }

    /**
     * The credential manager answered the SAML exchange (no headers) or an HTTP authentication
     * challenge (the headers to send again with): the transmit goes on, or fails when refused.
     */
    public static void credentialsAnswered(boolean ok, HttpHeader[] headers) {
        StandInTransmit transmit = _waiting;
        _waiting = null;
        if (transmit == null) {
            return;
        } else if (!ok) {
            transmit.finish(false, "Not authenticated");
        } else if (headers == null) {
            transmit.open();
        } else {
            transmit._authorization = headers;
            transmit.request();
        }
    }

    private String url() {
        return "https://" + _host + ":" + _port + "/";
    }

    void connected() {
        _core.received("notifySocketConnected");
        if (_state == State.CONNECTING) {
            _state = State.GREETING;
        }
        _listener.status("Connected");
    }

    void received(byte[] data, int length) {
        if (_trace != null && _buffer.size() == 0) {
            _trace.markFirstByteReceived();
        }
        _buffer.write(data, 0, length);
        String text = new String(_buffer.toByteArray(), StandardCharsets.UTF_8);
        // The reader may hand over the greeting before the connection is reported.
        if ((_state == State.CONNECTING || _state == State.GREETING) && text.endsWith("\r\n")) {
            _buffer.reset();
            _core.received("serverGreeting", text.trim());
            _state = State.STARTING_TLS;
            write("STARTTLS\r\n");
        } else if (_state == State.STARTING_TLS && text.endsWith("\r\n")) {
            _buffer.reset();
            _state = State.HANDSHAKE;
            _socket.tlsHandshake(_host, _port);
        } else if (_state == State.EXCHANGE) {
            response(text);
        }
    }

    void tlsConnected() {
        _core.received("notifyTLSConnected");
        AgentryAndroidCredentialManager.getInstance().connectionEstablished();
        _state = State.EXCHANGE;
        _listener.status("Secure connection");
        request();
    }

    void closed() {
        _core.received("notifySocketClosed");
        if (_state != State.DONE) {
            finish(false, "The server closed the connection");
        }
    }

    void error(int errorCode, String errorName, String message, String methodName, String fileName, int lineNumber) {
        _core.received("notifySocketError", errorCode, errorName, methodName, fileName);
        if (_state != State.DONE) {
            finish(false, errorName + ": " + message);
        }
    }

    private void request() {
        String path = _server.optJSONArray("requests").optString(_request);
        String body = "user=" + _core.session("userID");
        StringBuilder headers = new StringBuilder("Host: " + _host + ":" + _port + "\r\n");
        for (HttpHeader header : _authorization) {
            headers.append(header.getName()).append(": ").append(header.getValue()).append("\r\n");
        }
        String cookie = _cookies.getCookieString(url());
        if (cookie != null && !cookie.isEmpty()) {
            headers.append("Cookie: ").append(cookie).append("\r\n");
        }
        if (_traceManager != null && _traceManager.isTraceStarted()) {
            _trace = new AgentryE2ETraceRequestInterop();
            _traceManager.newTraceRequest(_trace);
            headers.append("SAP-PASSPORT: ").append(_trace.getPassportHeader()).append("\r\n");
        }
        headers.append("Content-Length: ").append(body.getBytes(StandardCharsets.UTF_8).length).append("\r\n");
        String requestLine = "POST " + path + " HTTP/1.1";
        String message = requestLine + "\r\n" + headers + "\r\n" + body;
        _listener.status("Sending " + path);
        _requestStart = System.currentTimeMillis();
        if (_trace != null) {
            _trace.setRequestLine(requestLine);
            _trace.setRequestHeaders(headers.toString());
            _trace.markFirstByteSent();
        }
        write(message);
        if (_trace != null) {
            _trace.markLastByteSent();
            _trace.setBytesSent(message.getBytes(StandardCharsets.UTF_8).length);
        }
    }

    /**
     * Handles the server's answer once it is complete.
     */
    private void response(String text) {
        int end = text.indexOf("\r\n\r\n");
        if (end < 0) {
            return;
        }
        String head = text.substring(0, end);
        int length = 0;
        String setCookie = null;
        List<HttpHeader> challenge = new ArrayList<>();
        String[] lines = head.split("\r\n");
        for (int i = 1; i < lines.length; i++) {
            String[] header = lines[i].split(":", 2);
            String name = header[0].trim().toLowerCase(Locale.ROOT);
            if (name.equals("content-length")) {
                length = Integer.parseInt(header[1].trim());
            } else if (name.equals("set-cookie")) {
                setCookie = header[1].trim();
            } else if (name.equals("www-authenticate")) {
                challenge.add(new HttpHeader(header[0].trim(), header[1].trim()));
            }
        }
        byte[] all = _buffer.toByteArray();
        int headBytes = (head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8).length;
        if (all.length < headBytes + length) {
            return;
        }
        _buffer.reset();
        String body = new String(all, headBytes, length, StandardCharsets.UTF_8);
        String returnCode = lines[0].split(" ").length > 1 ? lines[0].split(" ")[1] : "";
        if (setCookie != null) {
            _cookies.setCookie(url(), setCookie);
        }
        String path = _server.optJSONArray("requests").optString(_request);
        _core.received("serverResponse", path, returnCode, body);

        if (_trace != null) {
            _trace.markLastByteReceived();
            _trace.setResponseHeaders(head.substring(lines[0].length()).trim());
            _trace.setReturnCode(returnCode);
            _trace.setBytesReceived(all.length);
            _trace.setDuration(System.currentTimeMillis() - _requestStart);
            _traceManager.addTraceRequest(_trace);
            _trace = null;
        }

        if (!challenge.isEmpty()) {
            // The server asks for authentication: the credential manager answers the challenge.
            _waiting = this;
            AgentryAndroidCredentialManager.getInstance().handleHttpAuthenticationChallenge(
                    challenge.toArray(new HttpHeader[0]));
            return;
        }
        JSONArray requests = _server.optJSONArray("requests");
        if (++_request < requests.length()) {
            request();
        } else {
            _socket.close();
            finish(true, body);
        }
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        _socket.write(bytes, bytes.length);
    }

    private void finish(boolean success, String message) {
        _state = State.DONE;
        if (_traceManager != null) {
            _traceManager.stopTrace();
            String results = _traceManager.getTraceResults();
            _core.session("traceResults", results != null ? results : "");
        }
        _core.received("transmitDone", success);
        _byPeer.values().remove(this);
        _core.destroy(_interop);
        if (_ownServer != null) {
            _ownServer.close();
        }
        _listener.finished(success, message);
    }
}
