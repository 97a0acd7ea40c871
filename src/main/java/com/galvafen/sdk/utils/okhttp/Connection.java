package com.galvafen.sdk.utils.okhttp;

import java.net.Socket;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Route;

/**
 * The sockets and streams of an HTTP, HTTPS, or HTTPS+SPDY connection. May be used for multiple
 * HTTP request/response exchanges. Connections may be direct to the origin server or via a proxy.
 */
public interface Connection {
    /** Returns the route used by this connection. */
    Route route();

    /**
     * Returns the socket that this connection uses, or null if the connection
     * is not currently connected.
     */
    Socket socket();

    /**
     * Returns the handshake in place for this connection or null if the
     * connection is not using TLS.
     */
    Handshake handshake();

    /** Returns the transport-layer version used for this connection. */
    Protocol protocol();
}
