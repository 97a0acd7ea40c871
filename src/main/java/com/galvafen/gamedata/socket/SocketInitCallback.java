/*
 * Once the socket manager finishes setting up, registers the sender's listener and starts the
 * heartbeat for a connection that already exists.
 */
package com.galvafen.gamedata.socket;

import com.galvafen.sdk.common.socket.SocketClientManager;

class SocketInitCallback implements SocketClientManager.SocketInitListener {
    final SocketSender sender;

    SocketInitCallback(SocketSender sender) {
        this.sender = sender;
    }

    @Override
    public void initComplete() {
        SocketClientManager.get().getWsManager().addListener(this.sender.listener);
        if (SocketClientManager.get().isConnect()) {
            HeartbeatManager.getInstance().start();
        }
    }
}
