/*
 * Passes settings messages from the web page on to a registered ResponseActivity. handleMessage
 * logs every message. It forwards the data string as a SETTING action only when the message has
 * both a data and a cmd key, cmd is "init", and setResponseActivity has already been called.
 */
package qld.android.access.conf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.utils.LogUtils;

import qld.android.access.IPluginBase;
import qld.jsbridge.BridgeWebView;
import qld.jsbridge.ResponseActivity;

/**
 * 设置
 */

public class Setting implements IPluginBase {

    private static final String CMD_INIT = "init";
    private static final String CMD_COOKIE = "cookie";

    static private Setting instance = null;

    ResponseActivity responseActivity = null;

    private Setting() {
    }

    /**
     * Synchronized on the class, so the instance is created once even when several threads call
     * this first.
     */
    static public synchronized Setting getInstance() {
        if (instance == null) {
            instance = new Setting();
        }
        return instance;
    }

    @Override
    public IPluginBase get() {
        return getInstance();
    }

    @Override
    public void handleMessage(String responseFunction, JSONObject data, BridgeWebView webView, Activity activity) {

        LogUtils.d("Setting#" + data);
        if (data.containsKey("data") && data.containsKey("cmd")) {

            String cmd = data.getString("cmd");

            // A message that arrives before setResponseActivity, or that has any other cmd such as
            // "cookie", is dropped with no reply and no callback.
            if (responseActivity != null && CMD_INIT.equals(cmd)) {
                responseActivity.immediatelyHandle(ResponseActivity.Action.SETTING, data.getString("data"));
            }
        }
    }

    public void setResponseActivity(ResponseActivity responseActivity) {
        this.responseActivity = responseActivity;
    }
}
