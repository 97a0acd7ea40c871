/*
 * Dispatch handler for a dynamic proxy. MethodFilter checks each call first, then the call is
 * invoked by reflection on either the loaded channel plugin or the CoreInnerSDK singleton. Any
 * exception, including one thrown by the target method and wrapped by reflection, is logged and
 * turned into a null return.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.component.PluginLoader;
import com.galvafen.sdk.install.MethodFilter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class SdkInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            if (!MethodFilter.getInstance().isAllowed(method, args)) {
                // A call rejected by the filter never reaches either target.
                return null;
            }

            // Methods in GalvaFenGameSDK.channelMethods go to the channel plugin; every other method
            // goes to the core SDK.
            if (GalvaFenGameSDK.channelMethods.contains(method)) {
                LogUtils.d("call channel");
                return method.invoke(PluginLoader.getChannel(), args);
            } else {
                LogUtils.d("call core");
                return method.invoke(CoreInnerSDK.getInstance(), args);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

}
