/*
 * Carries one queued proxied call and replays it on the handler's channel when run. Any exception
 * from the reflective call, including one thrown inside the channel method, is logged and dropped.
 */
package com.galvafen.sdk.component;

import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.Method;

class MethodInvokeTask implements Runnable {
    final ChannelInvocationHandler handler;
    final Method method;
    final Object[] args;

    MethodInvokeTask(ChannelInvocationHandler handler, Method method, Object[] args) {
        this.handler = handler;
        this.method = method;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            method.invoke(handler.channel, args);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
