/*
 * Builds the settings for the statistics WebSocket and hands them to SocketClientManager. The
 * settings hold the server address, a 15-second connect timeout, a 60-second reconnect interval,
 * reconnection on network change, and one header named User. The header value is a JSON string of
 * session, app, package, channel and device identifiers. The enable flag from the remote setting's
 * support block goes to init together with the settings.
 */
package com.galvafen.sdk;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.WebSocketSetting;
import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 建立统计 WebSocket 连接的 Task
 */
final class ConnectSocketTask extends ExceptionTask {

    ConnectSocketTask(String taskName) {
        super(taskName);
    }

    @Override
    public void ignoreExceptionRun() {
        LogUtils.d("call ConnSocket start");
        WebSocketSetting setting = new WebSocketSetting();
        // 服务器地址
        setting.setConnectUrl(Constant.DATA.URL.WEB_SOCKET);
        // 设置连接超时时间
        setting.setConnectTimeout(15 * 1000);
        // 设置断线重连的频率
        setting.setReconnectFrequency(60 * 1000);
        // 设置当网络变化时自动重新连接
        setting.setReconnectWithNetworkChanged(true);

        // 请求头
        JSONObject jo = new JSONObject();
        jo.put("session_id", GeneralUtils.getSessionId());
        jo.put("app_id", DeviceUtils2.xyAppId());
        // Prefixing with an empty string stores these ids as JSON strings, whatever type the
        // getters return.
        jo.put("package_id", "" + DeviceUtils2.PACKAGE_ID());
        jo.put("channel_id", "" + DeviceUtils2.MASTER_ID());
        jo.put("game_channel_id", "" + DeviceUtils2.CHANNEL_ID());
        String mac = DeviceUtils2.getMac();
        jo.put("mac_original", mac.toUpperCase());
        jo.put("iemi_original", DeviceUtils2.getImei());
        jo.put("openudid_original", DeviceUtils2.getUniqueId());
        jo.put("android_original", DeviceUtils2.getAndroidId());
        jo.put("route", "log,sdk-statistics");
        Map<String, String> headMap = new HashMap<>();
        // The whole identity object travels as a single header value, serialized once here.
        headMap.put("User", jo.toJSONString());
        // 设置请求头
        setting.setHttpHeaders(headMap);

        // This chain needs CoreInnerSDK's remote setting and its support block to be loaded before
        // the task runs; the flag is passed to init unchanged.
        int support = CoreInnerSDK.getInstance().getRemoteSetting().getSupport().getEnableLinkStats();
        SocketClientManager.get().init(support, setting);
        LogUtils.d("call ConnSocket end");
    }
}
