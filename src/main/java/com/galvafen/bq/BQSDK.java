/*
 * Keeps one process-wide tracking state. init stores a weak reference to the main activity, loads
 * the channel plugin, turns the local device parameters and the server JSON into the plugin's
 * config, starts the plugin and hooks activity lifecycle events. After that, isInit reports
 * whether the plugin, a non-empty local config and a live activity are all present, and the
 * setTracking methods forward straight to the plugin. The order of steps inside init matters,
 * because getContext and initPlugin read fields that are set just before them.
 */
package com.galvafen.bq;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.common.IBQSDK;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.bq.socket.SocketHolder;
import com.galvafen.bq.utils.BqPluginUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Holds the single initialised state behind the tracking API; calls normally reach it through the
 * GalvaFenBQSDK proxy, which enforces main-thread use and the init-first rule.
 */
class BQSDK implements IBQSDK {

    /**
     * Device parameters from DeviceUtils2; an empty map makes isInit return false.
     */
    private Map<String, String>  localConfig;
    private JSONObject serverConfig;
    /**
     * Weak so the SDK does not keep the main activity alive; once set it is never cleared, which
     * is what turns a second init into a no-op.
     */
    private WeakReference<Activity> wrActivity;
    private IBQPlugin               mBqPlugin;
    private static BQSDK mBQSDK;

    public BQSDK() {
    }

    /**
     * Double-checked lazy creation: the check outside the lock skips locking once the instance
     * exists.
     */
    public static BQSDK getInstance() {
        if (mBQSDK == null) {
            synchronized (BQSDK.class) {
                if (mBQSDK == null) {
                    mBQSDK = new BQSDK();
                }
            }
        }
        return mBQSDK;
    }

    /**
     * With no loaded plugin nothing is configured; otherwise transformConfig must run first, so
     * init receives the plugin's own config type built from localConfig and serverConfig.
     */
    private void initPlugin() {
        if (mBqPlugin == null) {
            return;
        }
        Object config = mBqPlugin.transformConfig(getContext(), localConfig, serverConfig);
        mBqPlugin.init(getContext(), config);
    }

    /**
     * Listens to every activity in the application but forwards only events of the stored main
     * activity; isInit is tested first, so getContext is reached only while that activity is still
     * alive.
     */
    private void registerActivityLifecycleCallbacks() {
        getContext().getApplication().registerActivityLifecycleCallbacks(new Application
                .ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isInit() && activity == getContext()) {
                    mBqPlugin.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isInit() && activity == getContext()) {
                    mBqPlugin.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destruction of the main activity is reported to the plugin as an exit.
                if (isInit() && activity == getContext()) {
                    mBqPlugin.setTrackingExit();
                }
            }
        });
    }

    /**
     * Returns the main activity; if it was never set or has been collected, it logs a stack trace
     * and ends the process with System.exit(0) instead of returning null.
     */
    public Activity getContext(){
        if (wrActivity == null || wrActivity.get() == null) {
            LogUtils.e("The main actvity was destroyed!");
            LogUtils.e("xy log out :" + Log.getStackTraceString(new Throwable()));
            System.exit(0);
        }
        return wrActivity.get();
    }

    @Override
    public synchronized void init(Activity context, JSONObject serverConfig) {
        // One-shot: any later init call returns here, even after the activity has gone.
        if (wrActivity != null) {
            return;
        }
        // Must be set before loadPlugin, because getContext ends the process when the reference is
        // missing.
        this.wrActivity = new WeakReference<>(context);
        mBqPlugin = BqPluginUtils.loadPlugin(getContext());
        // Both configs are stored before initPlugin, which reads them in transformConfig.
        this.serverConfig = serverConfig;
        this.localConfig = DeviceUtils2.getSdkParams();
        initPlugin();
        registerActivityLifecycleCallbacks();
        // The socket holder is handed the same plugin instance after the plugin has been
        // initialised.
        SocketHolder.get().init(mBqPlugin);
    }

    /**
     * True only if all five checks pass; for example, a loaded plugin with an empty localConfig
     * still counts as not initialised.
     */
    public boolean isInit(){
        if (mBqPlugin == null || localConfig == null || localConfig.size() == 0 || wrActivity == null || wrActivity.get() == null) {
            return false;
        }
        return true;
    }

    /**
     * These forwarders do not check isInit and call the plugin directly, so they need a completed
     * init with a loaded plugin.
     */
    public void setTrackingEvent(String eventName, String extString) {
        mBqPlugin.setTrackingEvent(eventName, extString);
    }

    public void setTrackingExit() {
        mBqPlugin.setTrackingExit();
    }

    public void setTrackingLogin(TrackingUser trackingUser) {
        mBqPlugin.setTrackingLogin(trackingUser);
    }

    public void setTrackingOrder(TrackingOrder record) {
        mBqPlugin.setTrackingOrder(record);
    }

    public void setTrackingPay(TrackingPay record) {
        mBqPlugin.setTrackingPay(record);
    }

    public void setTrackingRegister(TrackingUser trackingUser) {
        mBqPlugin.setTrackingRegister(trackingUser);
    }
}
