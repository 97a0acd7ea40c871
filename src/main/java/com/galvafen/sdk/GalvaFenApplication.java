/*
 * Application base class that loads extra application listeners named in the app metadata and
 * forwards its lifecycle callbacks to them. attachBaseContext runs before onCreate; it installs
 * MultiDex, initialises DeviceUtils2 and builds the listener list. onCreate then sets up the
 * activity stack, the SDK's Application reference, the database holder and the activation tag
 * before notifying the listeners.
 */
package com.galvafen.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.manager.ActivityStack;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.i.IApplicationListener;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenApplication extends Application {

    private static final String DEFAULT_PKG_NAME = "com.galvafen.sdk";

    /**
     * Filled once by initProxyApplication and read by each later lifecycle callback.
     */
    private List<IApplicationListener> mListeners = new ArrayList<>();

    /**
     * Names starting with a dot get the default package prefix, e.g. ".Foo" becomes
     * "com.galvafen.sdk.Foo".
     */
    private String formatClass(String simpleClassName) {
        if (simpleClassName.startsWith(".")) {
            return DEFAULT_PKG_NAME + simpleClassName;
        }
        return simpleClassName;
    }


    private List<IApplicationListener> initProxyApplication() {
        String className = DeviceUtils2.getMetaDataApplicationProxy();
        // With no metadata value the list stays empty, so no listener is ever called.
        if (TextUtils.isEmpty(className)) {
            return mListeners;
        }
        try {
            // Several classes can be named, separated by '#'. For example, "a.B#.C" gives a.B and
            // com.galvafen.sdk.C, and each is built with its no-argument constructor.
            String[] names = className.split("#");
            for (String item : names) {
                Log.d("XiApplication", item);
                Class<?> aClass = Class.forName(formatClass(item));
                mListeners.add((IApplicationListener) aClass.newInstance());
            }
        } catch (ClassNotFoundException e) {
            LogUtils.e("initProxyApplication", e);
        } catch (InstantiationException e) {
            LogUtils.e("initProxyApplication", e);
        } catch (IllegalAccessException e) {
            LogUtils.e("initProxyApplication", e);
        }

        return mListeners;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before DeviceUtils2 and the listener classes are loaded, so that
        // classes in secondary dex files can be found.
        MultiDex.install(this);
        DeviceUtils2.init(this);
        mListeners = initProxyApplication();
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        for (IApplicationListener listener : mListeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        for (IApplicationListener listener : mListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStack.init(this);
        CoreInnerSDK.getInstance().setApplication(this);
        SQLiteDatabaseHolder.getInstance().init(this);
        /*收集应用激活埋点*/
        GameDataSDK.getInstance().addTag(1000, true);
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        for (IApplicationListener listener : mListeners) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        for (IApplicationListener listener : mListeners) {
            listener.onProxyTerminate();
        }
    }
}
