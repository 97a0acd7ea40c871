/*
 * Root interface that IPay and IUser extend, for support queries by method name.
 */
package com.galvafen.sdk.model;

/**
 * 所有模块功能接口基类
 * 用于判断SDK实现是否支持某个方法
 */
@Deprecated
public interface IBaseModel {
    boolean isSupportMethod(String methodName);
}
