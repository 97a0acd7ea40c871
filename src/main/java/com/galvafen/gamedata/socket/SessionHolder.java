/*
 * Keeps a SocketSender reference and the session id key name.
 */
package com.galvafen.gamedata.socket;

class SessionHolder {
    public static final String SESSION_ID_KEY = "session_id";
    final SocketSender sender;

    SessionHolder(SocketSender sender) {
        this.sender = sender;
    }
}
