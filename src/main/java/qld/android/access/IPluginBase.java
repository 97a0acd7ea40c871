/*
 * Contract for bridge plugins: an instance accessor, plus a handler for one command, its params
 * and the bridge view and activity.
 */
package qld.android.access;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import qld.jsbridge.BridgeWebView;

public interface IPluginBase {

    IPluginBase get();

    void handleMessage(String cmd, JSONObject params, BridgeWebView webView, Activity context);

}
