package com.galvafen.sdk.i;

import android.app.Activity;

/**
 * sdk渠道sdk接入封装抽象接口
 */
public interface IChannel extends ISDK {

    /**
     * Interface fields are implicitly static final, so these stay null for every implementer.
     */
    Activity mActivity = null;
    IChannel mInstance = null;

    void init();

    /**
     * 判断是否支持此功能
     * @param methodName
     * @return
     */
    boolean isSupportMethod(String methodName);

}
