/*
 * Routes each call on the channel proxy to the wrapped IChannel, asking the channel first whether
 * it supports the method by name. An unsupported call is logged and answers null. isSupportMethod
 * itself runs directly and returns its answer. Any other supported call is queued as a
 * MethodInvokeTask on AndroidUiExecutorUtils, so its caller gets null back instead of the
 * channel's result.
 */
package com.galvafen.sdk.component;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.i.IChannel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 反射调用sdk的方法
 */
class ChannelInvocationHandler implements InvocationHandler {
    final PluginLoader owner;
    final IChannel channel;

    ChannelInvocationHandler(PluginLoader owner, IChannel channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The support query itself always reaches the channel, whether or not the channel lists
        // "isSupportMethod" as supported.
        if (!method.getName().equals("isSupportMethod") && !channel.isSupportMethod(method.getName())) {
            LogUtils.d(channel.getClass().getName() + " not support " + method.getName());
            return null;
        }
        if (method.getName().equals("isSupportMethod")) {
            // Returns the channel's own answer on the calling thread, unlike the queued path
            // below.
            return method.invoke(channel, args);
        }
        AndroidUiExecutorUtils.execute(new MethodInvokeTask(this, method, args));
        return null;
    }
}
