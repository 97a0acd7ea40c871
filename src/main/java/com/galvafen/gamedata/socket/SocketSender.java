package com.galvafen.gamedata.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.SocketListener;
import com.galvafen.sdk.common.utils.GeneralUtils;

public class SocketSender {
    /**
     * Created eagerly at class load, so the constructor runs once.
     */
    private static SocketSender instance = new SocketSender();

    SocketListener listener = new SocketEventListener(this);

    SocketSender() {
        // Listener registration waits for the socket manager if it is not set up yet, and runs at
        // once when it is.
        SocketClientManager.get().addSocketInitListener(new SocketInitCallback(this));
    }

    public static SocketSender getInstance() {
        return instance;
    }

    // Falls back to the data log when the socket send fails.
    public void send(String message) {
        if (!SocketClientManager.get().send(message)) {
            JSONObject data = SocketMessageBuilder.getInstance().buildTimestampJson();
            // Expects a message built by SocketMessageBuilder, where data is a JSON string field.
            JSONObject messageData = JSON.parseObject(message).getJSONObject("data");
            messageData.put("session_id", GeneralUtils.getSessionId());
            // Message fields override the timestamp object's keys, including timestamp if present.
            data.putAll(messageData);

            GalvaFenGameData.getInstance().socketLog(data);
        }
    }

    // Sends straight over the socket, with no fallback.
    public void sendDirectly(String message) {
        SocketClientManager.get().send(message);
    }

    public void sendHeartbeat() {
        JSONObject json = new JSONObject();
        json.put("type", Integer.valueOf(0));
        // Heartbeat sends have no fallback; a failed one is simply lost.
        SocketClientManager.get().send(json.toJSONString());
    }

    public void disconnect() {
        if (SocketClientManager.get().isConnect()) {
            SocketClientManager.get().disconnection();
        }
    }
}
