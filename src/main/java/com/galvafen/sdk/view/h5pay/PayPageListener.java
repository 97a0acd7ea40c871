/*
 * Receives a result key from WhatKeys with its display message.
 */
package com.galvafen.sdk.view.h5pay;

/**
 * 支付结果监听器
 */
public interface PayPageListener {

    void onPayResult(String what, String message);
}
