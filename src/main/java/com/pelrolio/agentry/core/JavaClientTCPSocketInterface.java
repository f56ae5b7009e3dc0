package com.pelrolio.agentry.core;

/**
 * A TCP socket the core drives, created by ClientOSManagerInterop.createJavaClientTCPSocket. The
 * calls return at once; outcomes come back through the JavaClientTCPSocketInterop the socket was
 * created with.
 */
public interface JavaClientTCPSocketInterface {
    /**
     * Connects to host and port; when readBeforeTLS is true, reading starts as soon as the
     * connection is up, otherwise only after tlsHandshake.
     */
    void connect(String host, int port, boolean readBeforeTLS);

    /**
     * Upgrades the connected socket to TLS for host and port.
     */
    void tlsHandshake(String host, int port);

    /**
     * Sends the first length bytes of bytes.
     */
    void write(byte[] bytes, int length);

    /**
     * Closes the socket at the client's request.
     */
    void close();
}
