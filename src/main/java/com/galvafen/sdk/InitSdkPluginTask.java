/*
 * A task that initialises data collection and loads the channel plugin into the activity. It then
 * initialises that channel and BQSdkLoader, in that order.
 */
package com.galvafen.sdk;

import android.app.Activity;

import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.component.BQSdkLoader;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.component.PluginLoader;

final class InitSdkPluginTask extends Task {

    final Activity activity;

    InitSdkPluginTask(String name, boolean runOnUiThread, Activity activity) {
        super(name, runOnUiThread);
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.d("call PluginTask start");
        GameDataSDK.getInstance().init();
        PluginLoader.getInstance().loadPlugin(activity);
        // getChannel only has a plugin to initialise once loadPlugin has run on the line above.
        PluginLoader.getChannel().init();
        BQSdkLoader.getInstance().init();
        LogUtils.d("call PluginTask end");
    }

}
