/*
 * Builds the JSON text sent over the socket: an outer object with type 200 whose data field holds
 * the inner JSON as a string, not as a nested object. buildOpMessage fills the inner object with
 * an operation code and a fresh UUID log id. buildTimestampJson gives a bare object holding the
 * current time.
 */
package com.galvafen.gamedata.socket;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.common.utils.GeneralUtils;

public class SocketMessageBuilder {
    public static final String SESSION_ID_KEY = "session_id";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String OP_TYPE_KEY = "op_type";
    public static final String LOG_ID_KEY = "log_id";
    public static final int OP_TYPE_ACTIVATE = 10000;
    public static final int OP_TYPE_STOP = 20000;
    public static final int OP_TYPE_START = 30000;
    private static SocketMessageBuilder instance;
    private DeviceParams config = DeviceParams.getInstance();

    public static synchronized SocketMessageBuilder getInstance() {
        if (instance == null) {
            instance = new SocketMessageBuilder();
        }
        return instance;
    }

    public String buildOpMessage(int opType) {
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        // Example: buildOpMessage(OP_TYPE_START) yields type 200 and data equal to the string form
        // of op_type 30000 plus a new log_id, so readers must parse data a second time.
        data.put(OP_TYPE_KEY, Integer.valueOf(opType));
        data.put(LOG_ID_KEY, GeneralUtils.getUUID());
        message.put("data", data.toJSONString());
        message.put("type", Integer.valueOf(200));
        return message.toString();
    }

    public String buildDataMessage(JSONObject data) {
        JSONObject message = new JSONObject();
        message.put("data", data.toJSONString());
        message.put("type", Integer.valueOf(200));
        return message.toString();
    }

    public JSONObject buildTimestampJson() {
        JSONObject json = new JSONObject();
        json.put("timestamp", Long.valueOf(GalvaFenGameData.getInstance().now()));
        return json;
    }
}
