/*
 * Receives JS bridge messages as JSON text carrying __TYPE__, __CMD__ and __PARAMS__. It asks
 * PluginProducer for the plugin named by __TYPE__ and hands it the command, the params object, and
 * the web view and activity stored at construction. A message is dropped after only a log line or
 * a stack trace if it lacks a key, names an unknown plugin or fails to parse. The callback is
 * never invoked here.
 */
package qld.android.access;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.utils.LogUtils;

import qld.jsbridge.BridgeHandler;
import qld.jsbridge.BridgeWebView;
import qld.jsbridge.CallBackFunction;

public class BridgeMessageHandler implements BridgeHandler {

    private static final String __KEY_PLUGINS__ = "__TYPE__";
    private static final String __KEY_CMD__ = "__CMD__";
    private static final String __KEY_PARAMS__ = "__PARAMS__";

    private BridgeWebView bridgeWebView;
    private Activity context;

    public BridgeMessageHandler(BridgeWebView bridgeWebView,
                                Activity ctx) {
        this.bridgeWebView = bridgeWebView;
        this.context = ctx;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            LogUtils.d("BridgeMessageHandler#" + data);
            JSONObject obj = JSONObject.parseObject(data);
            // Only presence is checked. A key that maps to null passes this test, and a null type
            // then throws in the plugin lookup, which lands in the catch.
            if (!obj.containsKey(__KEY_CMD__) || !obj.containsKey(__KEY_PLUGINS__) || !obj.containsKey(__KEY_PARAMS__)) {
                LogUtils.d("BridgeMessageHandler params illegal");
                return;
            }
            String cmd = obj.getString(__KEY_CMD__);
            String plugin = obj.getString(__KEY_PLUGINS__);
            JSONObject params = obj.getJSONObject(__KEY_PARAMS__);
            IPluginBase pluginBase = PluginProducer.lookup(plugin);
            if (pluginBase != null) {
                pluginBase.handleMessage(cmd, params, bridgeWebView, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
