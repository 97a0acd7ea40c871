/*
 * Single entry point that a host activity uses to start and drive the SDK. initialBySetting runs
 * once: it starts GalvaFenGameData with the app id and key from DeviceUtils2, maps the config JSON
 * onto VariableSetting, fetches the OAID, and copies the config's socket URL into the global
 * constant. It then starts the socket client in the mode given by support.enableLinkStats, and
 * finally starts GalvaFenBQSDK with the raw config. The socket URL must be set before
 * SocketHolder.init, because SocketHolder reads that constant when it builds its settings.
 */
package qld.android;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.GalvaFenBQSDK;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.model.ConfigParams;
import com.galvafen.sdk.common.utils.DeviceUtils2;

import qld.android.access.SocketHolder;
import qld.android.access.VariableSetting;
import qld.android.utils.OaidHelper;

public class AndroidCore {

    /**
     * WebSocket 状态
     */
    private static final int SOCKET_ENABLE = 1;
    private static final String KEY_SUPPORT_SOCKET = "enableLinkStats";
    private static final String KEY_SUPPORT_WSURL = "linkStatsUrl";

    /**
     * Created lazily by get(); it is shared by the whole process.
     */
    private static AndroidCore instance;

    private boolean initialized;
    /**
     * Set to SOCKET_ENABLE in the constructor and not changed anywhere in this class.
     */
    private int mSocketStatus;

    public AndroidCore() {
        mSocketStatus = SOCKET_ENABLE;
        initialized = false;
    }

    /**
     * The whole check runs while holding the class lock, so concurrent first calls all receive the
     * same object.
     */
    public static AndroidCore get() {
        synchronized (AndroidCore.class) {
            if (null == instance) {
                synchronized (AndroidCore.class) {
                    if (null == instance) {
                        instance = new AndroidCore();
                    }
                }
            }
            return instance;
        }
    }

    public void initialBySetting(Activity context, String config) {
        try {
            // The flag is set before any work is done. A second call therefore returns at once,
            // even if the first one threw partway and left later steps undone.
            if (initialized) return;
            initialized = true;
            ConfigParams params = new ConfigParams();
            params.setAppId(DeviceUtils2.xyAppId());
            params.setAppKey(DeviceUtils2.xyAppKey());
            GalvaFenGameData.getInstance().init(context, params);
            VariableSetting setting;
            try {
                // If the config cannot be mapped, the built-in defaults from defaultSetting are
                // used instead; their support block has enableLinkStats set to 1.
                setting = JSON.parseObject(config, VariableSetting.class);
            } catch (Exception e) {
                e.printStackTrace();
                setting = VariableSetting.defaultSetting();
            }

            OaidHelper.obtainOaId(context);
            // Unlike the typed parse above, this one has no guard of its own. A config that is not
            // valid JSON throws into the outer catch, so the default setting only helps configs
            // that are valid JSON but fail to map onto VariableSetting.
            initWebSocket(config);

            // Parsed a second time as a raw object, because GalvaFenBQSDK takes the untyped JSON
            // rather than VariableSetting.
            JSONObject obj = JSON.parseObject(config);
            // The config must contain "support", or getSupport() returns null. The outer catch
            // then ends init here, before GalvaFenBQSDK starts.
            SocketHolder.get().init(setting.getSupport().getEnableLinkStats());
            GalvaFenBQSDK.getInstance().init(context, obj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Points the SDK's socket address at the config's linkStatsUrl, when the config has one.
     */
    private void initWebSocket(String config) {
        JSONObject support = JSON.parseObject(config).getJSONObject("support");
        if (support != null && support.containsKey(KEY_SUPPORT_WSURL)) {
            // This overwrites a process-wide static field. Any settings SocketHolder built earlier
            // keep the old URL.
            com.galvafen.sdk.common.Constant.DATA.URL.WEB_SOCKET = support.getString(KEY_SUPPORT_WSURL);
        }
    }

    /**
     * The lifecycle callbacks below only forward to GalvaFenGameData.
     */
    public void onResume() {
        GalvaFenGameData.getInstance().onResume();
    }

    public void onStart() {
        GalvaFenGameData.getInstance().onStart();
    }

    public void onStop() {
        GalvaFenGameData.getInstance().onStop();
    }

    public void onPause() {
        GalvaFenGameData.getInstance().onPause();
    }

    public void onDestroy() {
        GalvaFenGameData.getInstance().onDestroy();
    }

}
