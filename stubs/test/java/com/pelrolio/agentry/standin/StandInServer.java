/*
 * A daemon acceptor thread gives each accepted socket a daemon thread of its own. That thread
 * sends the greeting and reads one line. On STARTTLS it answers GO and wraps the same socket in
 * server-mode TLS that asks for, but does not need, a client certificate; any other line is taken
 * as the first request line. Requests are read until a blank line or the end of the stream, and
 * each is recorded, with lower-cased headers and a body of exactly Content-Length bytes, before it
 * is answered. The 401 check runs before the path lookup, and writeLine's extra CRLF ends its
 * header block. close() closes the listener and every tracked socket, which ends the acceptor
 * loop.
 */
package com.pelrolio.agentry.standin;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the application's server, on loopback only. It listens on the host and port of
 * the definition's "server" section (port 0: a free port, see {@link #port()}), greets each
 * connection, switches it to TLS on "STARTTLS" with the key pair of the section's key store (whose
 * certificate is the app's Agentry.cer asset), then answers HTTP requests with the section's
 * "responses" by path. A request without a session cookie it knows gets one ("cookieName").
 * It records each request it received, and the subject of the client certificate a client gave.
 * With "basicAuth" (a realm) a request without HTTP basic credentials is answered 401 with a
 * challenge.
 */
public final class StandInServer implements Closeable {
    /** One request as the server received it. */
    public static final class Request {
        public final String requestLine;
        public final Map<String, String> headers;
        public final String body;

        Request(String requestLine, Map<String, String> headers, String body) {
            this.requestLine = requestLine;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    private final JSONObject _definition;
    private final ServerSocket _serverSocket;
    private final SSLContext _tls;
    private final List<Request> _requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Set<String> _sessions = Collections.synchronizedSet(new HashSet<String>());
    private final List<Socket> _connections = Collections.synchronizedList(new ArrayList<Socket>());
    private volatile String _clientCertificate;

    private StandInServer(JSONObject definition) throws Exception {
        _definition = definition;
        InetAddress host = InetAddress.getByName(definition.optString("host", "localhost"));
        if (!host.isLoopbackAddress()) {
            throw new IllegalArgumentException("The stand-in server runs on loopback only, not on " + host);
        }
        _tls = tlsContext(definition);
        _serverSocket = new ServerSocket(definition.optInt("port"), 10, host);
        Thread acceptor = new Thread(this::accept, "Stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts a server as the definition's "server" section describes.
     */
    public static StandInServer start(JSONObject definition) {
        try {
            return new StandInServer(definition);
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in server cannot start", e);
        }
    }

    public int port() {
        return _serverSocket.getLocalPort();
    }

    /**
     * The requests received so far, oldest first.
     */
    public List<Request> requests() {
        synchronized (_requests) {
            return new ArrayList<Request>(_requests);
        }
    }

    @Override
    public void close() {
        try {
            _serverSocket.close();
        } catch (IOException e) {
            // Closing anyway.
        }
        synchronized (_connections) {
            for (Socket connection : _connections) {
                try {
                    connection.close();
                } catch (IOException e) {
                    // Closing anyway.
                }
            }
        }
    }

    /**
     * The subject of the client certificate last given, or null.
     */
    public String clientCertificate() {
        return _clientCertificate;
    }

    private SSLContext tlsContext(JSONObject definition) throws Exception {
        char[] password = definition.optString("keyStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandInServer.class.getResourceAsStream("/" + definition.optString("keyStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // Any client certificate is taken; its subject is kept.
        javax.net.ssl.TrustManager clients = new javax.net.ssl.X509TrustManager() {
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                _clientCertificate = chain[0].getSubjectX500Principal().getName();
            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
            }

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        };
        context.init(keyManagers.getKeyManagers(), new javax.net.ssl.TrustManager[] {clients}, null);
        return context;
    }

    private void accept() {
        while (!_serverSocket.isClosed()) {
            try {
                final Socket connection = _serverSocket.accept();
                _connections.add(connection);
                Thread handler = new Thread(() -> serve(connection), "Stand-in server connection");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket connection) {
        Socket socket = connection;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            writeLine(out, _definition.optString("greeting"));
            String line = readLine(in);
            if ("STARTTLS".equals(line)) {
                writeLine(out, "GO");
                SSLSocket tls = (SSLSocket) _tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                tls.setUseClientMode(false);
                tls.setWantClientAuth(true);
                tls.startHandshake();
                _connections.add(tls);
                socket = tls;
                in = socket.getInputStream();
                out = socket.getOutputStream();
                line = readLine(in);
            }
            while (line != null && !line.isEmpty()) {
                answer(line, in, out);
                line = readLine(in);
            }
        } catch (IOException e) {
            // The client went away.
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // Closing anyway.
            }
        }
    }

    private void answer(String requestLine, InputStream in, OutputStream out) throws IOException {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        String length = headers.get("content-length");
        byte[] body = new byte[length != null ? Integer.parseInt(length) : 0];
        for (int read = 0; read < body.length; ) {
            int n = in.read(body, read, body.length - read);
            if (n < 0) {
                throw new IOException("The request ended early");
            }
            read += n;
        }
        _requests.add(new Request(requestLine, headers, new String(body, StandardCharsets.UTF_8)));

        String[] parts = requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "";
        JSONObject responses = _definition.optJSONObject("responses");
        String content = responses != null ? responses.optString(path, null) : null;
        String realm = _definition.optString("basicAuth");
        String authorization = headers.get("authorization");
        if (!realm.isEmpty() && (authorization == null || !authorization.startsWith("Basic "))) {
            writeLine(out, "HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"" + realm + "\"\r\nContent-Length: 0\r\n");
            return;
        }
        StringBuilder response = new StringBuilder(content != null ? "HTTP/1.1 200 OK\r\n" : "HTTP/1.1 404 Not Found\r\n");
        String cookieName = _definition.optString("cookieName");
        if (!cookieName.isEmpty() && !_sessions.contains(sessionOf(headers.get("cookie"), cookieName))) {
            String session = UUID.randomUUID().toString().replace("-", "");
            _sessions.add(session);
            response.append("Set-Cookie: ").append(cookieName).append('=').append(session).append("; Path=/\r\n");
        }
        byte[] bytes = (content != null ? content : "").getBytes(StandardCharsets.UTF_8);
        response.append("Content-Length: ").append(bytes.length).append("\r\n\r\n");
        out.write(response.toString().getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String sessionOf(String cookieHeader, String cookieName) {
        if (cookieHeader == null) {
            return null;
        }
        for (String cookie : cookieHeader.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(cookieName)) {
                return pair[1];
            }
        }
        return null;
    }

    private static void writeLine(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * Reads one CRLF-ended line, or null at the end of the stream.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() > 0 ? line.toString("UTF-8") : null;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }
}
