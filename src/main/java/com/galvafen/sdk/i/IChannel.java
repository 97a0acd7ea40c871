package com.galvafen.sdk.i;

/**
 * sdk渠道sdk接入封装抽象接口
 */
public interface IChannel extends ISDK {

    void init();

    /**
     * 判断是否支持此功能
     * @param methodName
     * @return
     */
    boolean isSupportMethod(String methodName);

}
