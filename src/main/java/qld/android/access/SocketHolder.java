/*
 * One shared holder that starts the SDK's WebSocket client. getSetting builds the connection
 * settings from the global socket URL, with a 15000 connect timeout and a 60000 reconnect
 * interval, and reconnects when the network changes. It also packs session, app, package, channel
 * and device identifiers, plus a route, into a JSON object sent as the User HTTP header.
 */
package qld.android.access;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.WebSocketSetting;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

public class SocketHolder {
    private static SocketHolder instance = new SocketHolder();

    public static synchronized SocketHolder get() {
        return instance;
    }

    WebSocketSetting getSetting() {
        WebSocketSetting setting = new WebSocketSetting();
        // The URL is read at call time, so AndroidCore.initWebSocket must already have updated it
        // for the config's address to be used.
        setting.setConnectUrl(com.galvafen.sdk.common.Constant.DATA.URL.WEB_SOCKET);//设置连接的url
        setting.setConnectTimeout(1000 * 15);//设置连接超时时间
        setting.setReconnectFrequency(1000 * 60);//设置连接频率
        setting.setReconnectWithNetworkChanged(true);//网络改变时重新连接
        JSONObject user = new JSONObject();
        user.put(Constant.J_KEY_SID, GeneralUtils.getSessionId());
        user.put(Constant.J_KEY_APID, DeviceUtils2.xyAppId());
        // Concatenating with "" turns these id values into strings for the header JSON.
        user.put(Constant.J_KEY_PKID, "" + DeviceUtils2.PACKAGE_ID());
        user.put(Constant.J_KEY_CHID, "" + DeviceUtils2.MASTER_ID());
        user.put(Constant.J_KEY_GCHID, "" + DeviceUtils2.CHANNEL_ID());
        // If getMac returns null, toUpperCase throws and no socket is started.
        user.put(Constant.J_KEY_MAC, DeviceUtils2.getMac().toUpperCase());
        user.put(Constant.J_KEY_IMEI, DeviceUtils2.getImei());
        user.put(Constant.J_KEY_UDID, DeviceUtils2.getUniqueId());
        user.put(Constant.J_KEY_ANDR, DeviceUtils2.getAndroidId());
        user.put(Constant.J_KEY_ROUTE, "log,sdk-statistics");
        Map<String, String> headers = new HashMap<>();
        headers.put("User", user.toJSONString());
        setting.setHttpHeaders(headers);
        return setting;
    }

    /**
     * Does nothing once the client manager already holds a WebSocket manager, so later calls keep
     * the first mode and settings. The method is synchronized on the holder, so two racing first
     * calls cannot both initialise it.
     */
    public synchronized void init(int mode) {
        if (SocketClientManager.get().getWsManager() != null) {
            return;
        }
        SocketClientManager.get().init(mode, getSetting());
    }

    /**
     * JSON key names used in the User header object built by getSetting.
     */
    class Constant {
        public static final String J_KEY_SID = "session_id";
        public static final String J_KEY_APID = "app_id";
        public static final String J_KEY_PKID = "package_id";
        public static final String J_KEY_CHID = "channel_id";
        public static final String J_KEY_GCHID = "game_channel_id";
        public static final String J_KEY_MAC = "mac_original";
        public static final String J_KEY_IMEI = "iemi_original";
        public static final String J_KEY_UDID = "openudid_original";
        public static final String J_KEY_ANDR = "android_original";
        public static final String J_KEY_ROUTE = "route";
    }
}
