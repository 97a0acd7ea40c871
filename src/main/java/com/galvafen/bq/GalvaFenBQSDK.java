/*
 * Gives callers a lazily built dynamic proxy over the BQSDK singleton. Every call first passes the
 * parameter check, must then run on the main thread and, unless it is init, must find the SDK
 * initialised. Only then is it invoked reflectively on BQSDK. Any rejected or failed call is
 * logged and returns null instead of throwing.
 */
package com.galvafen.bq;

import android.os.Looper;

import com.galvafen.bq.common.IBQSDK;
import com.galvafen.bq.utils.ProfessionExceptionDetection;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GalvaFenBQSDK {

    private static IBQSDK mSDK;

    public static IBQSDK getInstance() {
        if (mSDK == null) {
            synchronized (GalvaFenBQSDK.class) {
                if (mSDK == null) {
                    // The proxy implements only the interfaces BQSDK declares itself, which is why
                    // it can be cast to IBQSDK.
                    mSDK = (IBQSDK) Proxy.newProxyInstance(IBQSDK.class.getClassLoader(),
                            BQSDK.getInstance().getClass().getInterfaces(), new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws
                                    Throwable {
                                    try {
                                        // Runs before the thread check, so a parameter problem is
                                        // reported even off the main thread; an exception thrown
                                        // here is caught below.
                                        ProfessionExceptionDetection.get().checkParamException(method, args);
                                        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                                            LogUtils.e("SDK must be called in the main thread!");
                                            return null;
                                        }
                                        // Matched by exact name, so init always passes this gate
                                        // while every other method waits for isInit.
                                        if (!method.getName().equals("init") && !BQSDK.getInstance().isInit()) {
                                            LogUtils.e("Please call after initialization is complete " + method
                                                    .getName() + " method");
                                            return null;
                                        }
                                        // An exception thrown inside BQSDK arrives wrapped by
                                        // reflection and is caught and logged below.
                                        return method.invoke(BQSDK.getInstance(), args);
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                    return null;
                                }
                            });
                }
            }
        }
        return mSDK;
    }

}
