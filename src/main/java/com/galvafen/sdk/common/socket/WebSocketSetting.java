/*
 * Mutable connection options that WsManager reads on each connection attempt: the URL, the
 * handshake headers, the connect timeout and the delay before a retry.
 */
package com.galvafen.sdk.common.socket;

import java.util.HashMap;
import java.util.Map;

public class WebSocketSetting {

    private String connectUrl;
    /**
     * 15 seconds by default.
     */
    private int connectTimeout = 15000;
    /**
     * 60 seconds by default; after each close or failure WsManager waits this long before
     * connecting again.
     */
    private int reconnectFrequency = 60000;
    private boolean reconnectWithNetworkChanged;
    /**
     * Starts as an empty map, so a connection needs no header setup; the getter returns the live
     * map, so headers can be added to it in place.
     */
    private Map<String, String> httpHeaders = new HashMap<>();

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * @param connectTimeout milliseconds
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReconnectFrequency() {
        return reconnectFrequency;
    }

    /**
     * @param reconnectFrequency milliseconds between two connection attempts after a drop
     */
    public void setReconnectFrequency(int reconnectFrequency) {
        this.reconnectFrequency = reconnectFrequency;
    }

    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        this.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    /**
     * Sent on the handshake.
     */
    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }
}
