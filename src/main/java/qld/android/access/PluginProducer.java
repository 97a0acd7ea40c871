/*
 * Maps the plugin name from a bridge message to a plugin singleton. Only TrackingIO and Setting
 * are recognised; any other name is logged and null is returned.
 */
package qld.android.access;

import com.galvafen.sdk.common.utils.LogUtils;

import qld.android.access.conf.BQSDK;
import qld.android.access.conf.Setting;

class PluginProducer {

    /**
     * Overwritten by every lookup, so it only holds the result of the latest call.
     */
    private static IPluginBase pluginBase;
    //插件名称
    private static final String __PLUGIN_ADS__ = "Ads";
    private static final String __PLUGIN_BQS__ = "TrackingIO";
    private static final String __PLUGIN_SETTING__ = "Setting";

    static IPluginBase lookup(String plugin) {
        // A switch on a String throws NullPointerException when the name is null.
        switch (plugin) {
            case __PLUGIN_BQS__:
                pluginBase = BQSDK.getInstance();
                break;
            case __PLUGIN_SETTING__:
                pluginBase = Setting.getInstance();
                break;
            default:
                pluginBase = null;
                LogUtils.e("Unknown plugin:" + plugin);
                break;
        }
        return pluginBase;
    }
}
