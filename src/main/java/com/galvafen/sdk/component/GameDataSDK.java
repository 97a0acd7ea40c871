/*
 * Forwards game data calls by reflection to the singleton of a separately packaged class, fetched
 * when a GameDataSDK is constructed. Each public method names a target method and its arguments.
 * noParamsInvoke and objParamsInvoke skip the call when the target is absent and log any
 * exception, so callers never see failures. init first builds a config object carrying the app id
 * and key, then passes it with the context to the target's init.
 */
package com.galvafen.sdk.component;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;

import java.lang.reflect.InvocationTargetException;

public class GameDataSDK {

    private static final String GAME_DATA_CLASS_NAME = "com.galvafen.gamedata.GalvaFenGameData";
    private static final String GAME_DATA_CONFIG_NAME = "com.galvafen.gamedata.model.ConfigParams";
    /**
     * Static, so every constructor call fetches it again and overwrites the previous value.
     */
    private static Object gameDataObj;
    private static GameDataSDK mDataProxy;

    public GameDataSDK() {
        try {
            // Any of the caught failures leaves gameDataObj null, which makes every later forward
            // through the helpers a no-op.
            gameDataObj = Class.forName(GAME_DATA_CLASS_NAME).
                    getDeclaredMethod("getInstance").invoke(null);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        }

    }

    /**
     * Created on the first call and reused by later calls.
     */
    public static GameDataSDK getInstance() {
        if (mDataProxy == null) {
            mDataProxy = new GameDataSDK();
        }
        return mDataProxy;
    }

    private Object initConfigParams() throws Exception {
        Object obj = ReflexUtils.newInstance(GAME_DATA_CONFIG_NAME);
        // The setter is looked up from the runtime class of the returned value, with boxed numbers
        // and booleans mapped to primitives.
        ReflexUtils.invokeMethod(obj,"setAppId", DeviceUtils2.xyAppId());
        ReflexUtils.invokeMethod(obj,"setAppKey", DeviceUtils2.xyAppKey());
        return obj;
    }

    private void noParamsInvoke(String methodName) {
        try {
            if (gameDataObj != null) {
                ReflexUtils.invokeMethod(gameDataObj, methodName);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void objParamsInvoke(String methodName, Object... params) {
        try {
            if (gameDataObj != null) {
                ReflexUtils.invokeMethod(gameDataObj, methodName, params);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    public void addGameDataEvent(UserExtraData userExtraData) {
        objParamsInvoke("addGameDataEvent", userExtraData);
    }

    public void addTag(int code) {
        // Passing false resolves addTag(int, boolean), the same target as the overload below
        // called with isToUi false.
        objParamsInvoke("addTag", code, false);
    }

    public void addTag(int code, String msg) {
        // Resolves addTag(int, String); a null msg throws during the argument scan, and that
        // exception is only logged.
        objParamsInvoke("addTag", code, msg);
    }

    public void addTag(int code, boolean isToUi) {
        objParamsInvoke("addTag", code, isToUi);
    }

    public void addUpdateEvent(String versionName) {
        LogUtils.d("GameDataProxy call addUpdateEvent:" + versionName);
        objParamsInvoke("addUpdateEvent", versionName);
    }

    public void init() {
        try {
            Object obj = initConfigParams();
            // Parameter types are given explicitly here, so the target's init must be declared
            // with Activity and the config class; there is no null check on gameDataObj, so a
            // missing target ends in an exception that is caught and logged.
            Class[] classes = {Activity.class, obj.getClass()};
            Object[] objs = {CoreInnerSDK.getInstance().getContext(), obj};
            ReflexUtils.invokeMethod(gameDataObj, "init", classes, objs);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void onCreate() {
        noParamsInvoke("onCreate");
    }

    public void onDestroy() {
        noParamsInvoke("onDestroy");
    }

    public void onPause() {
        noParamsInvoke("onPause");
    }

    public void onResume() {
        noParamsInvoke("onResume");
    }

    public void onStart() {
        noParamsInvoke("onStart");
    }

    public void onStop() {
        noParamsInvoke("onStop");
    }

    public void wsSend(int op) {
        // The int is boxed to Integer and mapped back to int, so this targets wsSend(int), and the
        // String overload below targets wsSend(String).
        objParamsInvoke("wsSend", op);
    }

    public void wsSend(String json) {
        objParamsInvoke("wsSend", json);
    }

}
