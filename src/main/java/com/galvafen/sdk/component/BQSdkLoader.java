/*
 * Keeps a lazily created singleton that holds the object returned by a static getInstance method
 * on a separately packaged class. init converts the remote settings to a fastjson JSONObject and
 * passes it with the current context to that object's init. If the class is missing, the
 * constructor logs the error and sdk stays null, so init later fails inside the try and only logs.
 */
package com.galvafen.sdk.component;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;

/**
 * 通过反射调用BQ SDK接口
 */
public class BQSdkLoader {
    private static BQSdkLoader instance;
    private final String className = "com.galvafen.bq.GalvaFenBQSDK";
    private Object sdk;

    public BQSdkLoader() {
        try {
            sdk=Class.forName(className).getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static BQSdkLoader getInstance() {
        if (instance == null) {
            synchronized (BQSdkLoader.class) {
                if (instance == null) {
                    instance = new BQSdkLoader();
                }
            }
        }
        return instance;
    }

    private JSONObject getRemoteSettingJson() throws Exception{
        // Round-trips through a JSON string so the settings object, whatever its class, becomes a
        // JSONObject.
        String str = JSON.toJSONString(CoreInnerSDK.getInstance().getRemoteSetting());
        return JSONObject.parseObject(str);
    }

    public void init(){
        try {
            JSONObject jsonObject=getRemoteSettingJson();
            Class[] classes={Activity.class,jsonObject.getClass()};
            Object[] objs={CoreInnerSDK.getInstance().getContext(),jsonObject};
            ReflexUtils.invokeMethod(sdk,"init",classes,objs);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
