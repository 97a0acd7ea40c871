/*
 * Defines a channel plugin whose own config type T is built by transformConfig and then handed to
 * init, with resume and pause hooks for the main activity added to the reporting calls.
 */
package com.galvafen.bq.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IBQPlugin<T> extends IBQProfession {

    void init(Activity activity, T transformConfig);

    /**
     * @param localConfig 本地码表参数，根据业务需要自己定义
     * @param serverConfig 服务端返回的设备各个媒体的渠道信息
     */
    T transformConfig(Activity activity, @Deprecated final Map<String, String> localConfig,
                      final JSONObject serverConfig);

    void onResume();

    void onPause();

}
