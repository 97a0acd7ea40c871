/*
 * Reacts to socket lifecycle events for the game data connection. Connection and send failures are
 * logged and recorded through GalvaFenGameData.addError, a connect starts the heartbeat, and a
 * disconnect stops it. Incoming messages are ignored or only logged.
 */
package com.galvafen.gamedata.socket;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.socket.SimpleListener;
import com.galvafen.sdk.common.socket.response.ErrorResponse;
import com.galvafen.sdk.common.utils.LogUtils;

import java.nio.ByteBuffer;

class SocketEventListener extends SimpleListener {
    final SocketSender sender;

    SocketEventListener(SocketSender sender) {
        this.sender = sender;
    }

    @Override
    public void onConnectFailed(Throwable t) {
        // A null cause is written as the text null rather than failing.
        LogUtils.i("socket gamedata onConnectFailed#" + (t != null ? t.toString() : "null"));
        GalvaFenGameData.getInstance().addError("onConnectFailed#" + (t != null ? t.toString() : "null"));
    }

    @Override
    public void onConnected() {
        LogUtils.i("socket gamedata onConnected");
        // Each connect replaces the heartbeat schedule through HeartbeatManager.start.
        HeartbeatManager.getInstance().start();
    }

    @Override
    public void onDisconnect() {
        HeartbeatManager.getInstance().stop();
    }

    @Override
    public <T> void onMessage(String text, T bizData) {
    }

    @Override
    public <T> void onMessage(ByteBuffer bytes, T bizDatas) {
        LogUtils.d("socket gamedata onMessage(ByteBuffer, T):" + bytes);
    }

    @Override
    public void onSendDataError(ErrorResponse error) {
        LogUtils.i("socket gamedata onSendDataError:" + error.toString());
        GalvaFenGameData.getInstance().addError("onSendDataError#" + error.toString());
        // The error is released only after its text has been logged and recorded, since both read
        // it.
        error.release();
    }
}
