/*
 * Lets a socket listener be an anonymous subclass that implements only the callbacks it uses;
 * every other event is ignored.
 */
package com.galvafen.sdk.common.socket;

import com.galvafen.sdk.common.socket.response.ErrorResponse;

import java.nio.ByteBuffer;

/**
 * A SocketListener with empty bodies, to override what is needed.
 */
public abstract class SimpleListener implements SocketListener {

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectFailed(Throwable e) {
    }

    @Override
    public void onDisconnect() {
    }

    /**
     * WsManager always passes null as data, for text and for binary frames.
     */
    @Override
    public <T> void onMessage(String message, T data) {
    }

    @Override
    public <T> void onMessage(ByteBuffer bytes, T data) {
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
    }
}
