package com.galvafen.bq.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Only init is exposed through the proxy interface.
 */
public interface IBQSDK {

    /**
     * @param activity 主Activity
     * @param config   服务端params返回的码表参数配置
     */
    void init(Activity activity, final JSONObject config);
}
