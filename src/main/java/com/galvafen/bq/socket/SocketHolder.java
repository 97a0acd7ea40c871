/*
 * Links server pushes on the shared websocket to the tracking plugin. init stores the plugin and,
 * once SocketClientManager finishes setting up, registers socketListener. Each incoming message is
 * parsed as JSON and dispatched by data.messageType to one of four event methods. Those methods
 * build tracking entities and call the plugin, and the message is then acknowledged with a type 9
 * message. Login and register events also store the account id in mUid, which getAck sends back as
 * user_id. mUid stays null until one of those events arrives.
 */
package com.galvafen.bq.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.sdk.common.socket.SimpleListener;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.SocketListener;
import com.galvafen.sdk.common.socket.util.LogUtil;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

public class SocketHolder {
    /**
     * Eager singleton. The constructor is package-private, so code in this package could still
     * create other instances.
     */
    private static SocketHolder instance = new SocketHolder();

    private String mUid;
    /**
     * Stays null until init runs; onMessage drops every message while it is null.
     */
    private IBQPlugin mBqPlugin;

    SocketHolder() {

    }

    public static SocketHolder get() {
        return instance;
    }

    private SocketListener socketListener = new SimpleListener() {
        @Override
        public <T> void onMessage(String message, T data) {
            if (!StringUtils.isEmpty(message) && mBqPlugin != null) {
                try {
                    JSONObject jsonObject = JSON.parseObject(message);
                    // Messages with type 1, such as {"type":1}, return early and are never
                    // acknowledged.
                    if (jsonObject.containsKey("type") && jsonObject.getIntValue("type") == 1) {
                        return;
                    }
                    String route = jsonObject.getString("route");
                    String msgId = jsonObject.getString("msg_id");
                    // Expected shape is {"route", "msg_id", "data":{"messageType", "data":{...}}}.
                    // A missing inner object or messageType throws a NullPointerException, which
                    // the catch below logs, and no ack is sent.
                    JSONObject json = jsonObject.getJSONObject("data");
                    String eventType = json.getString("messageType");
                    JSONObject eventData = json.getJSONObject("data");
                    LogUtil.d("galvafen_socket", "bq_event->eventType:" + eventType + "  event_data:" + eventData.toJSONString());
                    switch (eventType) {
                        case "register":
                            eventRegister(eventData);
                            break;
                        case "login":
                            eventLogin(eventData);
                            break;
                        case "create_order":
                            eventCreateOrder(eventData);
                            break;
                        case "payment":
                            eventPay(eventData);
                            break;
                        default:
                            // unknown event types are not acknowledged
                            return;
                    }
                    // The ack goes out only after the plugin call returns; an exception in a
                    // handler skips it.
                    SocketClientManager.get().send(getAck(msgId, route));
                } catch (Exception e) {
                    // Parse and handler failures are logged and swallowed, so the listener keeps
                    // receiving.
                    LogUtils.e(e);
                }
            }

        }
    };

    public void eventCreateOrder(JSONObject eventData) {
        TrackingOrder to = new TrackingOrder();
        to.setTransactionId(eventData.getString("orderId"));
        // getIntValue yields 0 when amount is absent.
        to.setCurrencyAmount(eventData.getIntValue("amount"));
        // A missing extension becomes an empty string, so the order never carries null here.
        to.setExtension(eventData.getString("extension") == null ? "" : eventData.getString("extension"));
        mBqPlugin.setTrackingOrder(to);
    }

    public void eventLogin(JSONObject eventData) {
        // Kept so later acks can report this account as user_id.
        mUid = eventData.getString("accountId");
        TrackingUser tu = new TrackingUser();
        tu.setAccountId(mUid);
        mBqPlugin.setTrackingLogin(tu);
    }

    public void eventPay(JSONObject eventData) {
        TrackingPay tp = new TrackingPay();
        // Amount and count read as int, defaulting to 0 when absent; contentType is always PAY.
        tp.setCurrencyAmount(eventData.getIntValue("amount"));
        tp.setProductCount(eventData.getIntValue("count"));
        tp.setProductId(eventData.getString("productId"));
        tp.setProductName(eventData.getString("productName"));
        tp.setTransactionId(eventData.getString("orderId"));
        tp.setContentType("PAY");
        // enableCallback is set only when the key exists, leaving the TrackingPay default
        // otherwise.
        if (eventData.containsKey("enableCallback"))
            tp.setEnableCallback(eventData.getIntValue("enableCallback"));
        mBqPlugin.setTrackingPay(tp);
    }

    public void eventRegister(JSONObject eventData) {
        // Like login, this overwrites mUid with the newest account id.
        mUid = eventData.getString("accountId");
        TrackingUser tu = new TrackingUser();
        tu.setAccountId(mUid);
        mBqPlugin.setTrackingRegister(tu);
    }

    /**
     * 拼装服务端接口回调数据
     *
     * @param msgId
     * @param route
     * @return
     */
    public String getAck(String msgId, String route) {
        // For example, msgId "m1", route "r" and mUid "u" give a body carrying type 9, msg_id "m1"
        // and to {route "r", user_id "u"}.
        JSONObject body = new JSONObject();
        body.put("type", 9);
        body.put("msg_id", msgId);
        JSONObject to = new JSONObject();
        to.put("route", route);
        to.put("user_id", mUid);
        body.put("to", to);
        return body.toJSONString();
    }

    public void init(IBQPlugin bqPlugin) {
        mBqPlugin = bqPlugin;
        // Each call adds the listener again to the shared manager, once the manager exists.
        SocketClientManager.get().addSocketInitListener(new SocketClientManager.SocketInitListener() {
            @Override
            public void initComplete() {
                // The same socketListener instance is added to the websocket manager each time
                // this callback fires.
                SocketClientManager.get().getWsManager().addListener(socketListener);
            }
        });
    }
}
