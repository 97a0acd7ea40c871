/*
 * Callbacks WsManager fires for connecting, failing to connect, dropping, incoming text or binary
 * frames, and frames it could not send.
 */
package com.galvafen.sdk.common.socket;

import com.galvafen.sdk.common.socket.response.ErrorResponse;

import java.nio.ByteBuffer;

public interface SocketListener {

    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    <T> void onMessage(String message, T data);

    <T> void onMessage(ByteBuffer bytes, T data);

    void onSendDataError(ErrorResponse errorResponse);
}
