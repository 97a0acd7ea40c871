/*
 * Builds and starts the SDK's websocket connection. Once SocketClientManager holds a manager,
 * later initSocket calls return early. initSocket is synchronized on the instance, so concurrent
 * calls through getInstance cannot both pass the check. buildSocketSetting fixes the timeout and
 * reconnect rules and packs session, app, channel and device identifiers into one JSON "User"
 * header.
 */
package com.galvafen.sdk.login;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.WebSocketSetting;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

public class SocketInitializer {

    /**
     * Key names for the JSON object that becomes the "User" header.
     */
    class SocketHeaderKeys {

        public static final String ROUTE = "route";
        public static final String SESSION_ID = "session_id";
        public static final String APP_ID = "app_id";
        public static final String PACKAGE_ID = "package_id";
        public static final String CHANNEL_ID = "channel_id";
        public static final String GAME_CHANNEL_ID = "game_channel_id";
        public static final String MAC_ORIGINAL = "mac_original";
        public static final String IMEI_ORIGINAL = "iemi_original";
        public static final String OPENUDID_ORIGINAL = "openudid_original";
        public static final String ANDROID_ORIGINAL = "android_original";
    }

    private static SocketInitializer instance = new SocketInitializer();

    public synchronized static SocketInitializer getInstance() {
        return instance;
    }

    public synchronized void initSocket(){

        if (SocketClientManager.get().getWsManager() != null){
            return;
        }
        // The mode is read from the remote settings' support block and passed unchanged to init.
        int mode = CoreInnerSDK.getInstance().getRemoteSetting().getSupport().getEnableLinkStats();
        SocketClientManager.get().init(mode,buildSocketSetting());
    }

    WebSocketSetting buildSocketSetting(){
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl(Constant.DATA.URL.WEB_SOCKET);
        // The connect timeout of 15000 and reconnect interval of 60000 are in the setting's own
        // units. The connection also reconnects when the network changes.
        setting.setConnectTimeout(15000);
        setting.setReconnectFrequency(60000);
        setting.setReconnectWithNetworkChanged(true);
        String sessionId = GeneralUtils.getSessionId();

        JSONObject obj = new JSONObject();
        obj.put(SocketHeaderKeys.SESSION_ID, sessionId);
        obj.put(SocketHeaderKeys.APP_ID, DeviceUtils2.xyAppId());
        // Numeric IDs are joined to "" so the header JSON carries them as strings.
        obj.put(SocketHeaderKeys.PACKAGE_ID, "" + DeviceUtils2.PACKAGE_ID());
        obj.put(SocketHeaderKeys.CHANNEL_ID, "" + DeviceUtils2.MASTER_ID());
        obj.put(SocketHeaderKeys.GAME_CHANNEL_ID, "" + DeviceUtils2.CHANNEL_ID());
        // The MAC is uppercased; a null from getMac would throw here and abort the build.
        obj.put(SocketHeaderKeys.MAC_ORIGINAL, DeviceUtils2.getMac().toUpperCase());
        obj.put(SocketHeaderKeys.IMEI_ORIGINAL, DeviceUtils2.getImei());
        obj.put(SocketHeaderKeys.OPENUDID_ORIGINAL, DeviceUtils2.getUniqueId());
        obj.put(SocketHeaderKeys.ANDROID_ORIGINAL, DeviceUtils2.getAndroidId());
        obj.put(SocketHeaderKeys.ROUTE, "log,sdk-statistics");

        Map<String,String> map = new HashMap<>();
        // The whole identity object is serialized once into a single header named "User", not one
        // header per key.
        map.put("User",obj.toJSONString());
        setting.setHttpHeaders(map);
        return setting;
    }

}
