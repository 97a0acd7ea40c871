/*
 * Public entry point that hands the game a dynamic proxy over the core SDK's interfaces instead of
 * the CoreInnerSDK object itself; calls on the proxy go to SdkInvocationHandler.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.adatper.SdkAdapter;
import com.galvafen.sdk.i.ICoreSDK;
import com.galvafen.sdk.i.ISDK;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class GalvaFenGameSDK {

    private static volatile ICoreSDK mICoreSDK;

    /**
     * The ISDK methods that SdkAdapter reports as not implemented, computed once when the class
     * loads.
     */
    static List<Method> channelMethods = getChannelMethods();

    private static List<Method> getChannelMethods() {
        List<Method> list = new ArrayList<>();
        for (Method method : ISDK.class.getMethods()) {
            if (!SdkAdapter.isImplMethod(method)) {
                list.add(method);
            }
        }
        return list;
    }

    /**
     * 获取CoreSDK的代理实例
     */
    public static ICoreSDK getInstance() {
        if (null == mICoreSDK) {
            synchronized (ICoreSDK.class) {
                if (null == mICoreSDK) {
                    ClassLoader classLoader = ICoreSDK.class.getClassLoader();
                    // getInterfaces lists only the interfaces CoreInnerSDK declares directly,
                    // ICoreSDK and ISDK, not those of SdkAdapter.
                    Class<?>[] interfaces = CoreInnerSDK.getInstance().getClass().getInterfaces();
                    mICoreSDK = (ICoreSDK) Proxy.newProxyInstance(classLoader, interfaces, new SdkInvocationHandler());
                }
            }
        }
        return mICoreSDK;
    }


}
