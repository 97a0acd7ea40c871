/*
 * Gates calls by method name. The first call named init opens the gate, and any other call made
 * before that is logged and refused.
 */
package com.galvafen.sdk.install;

import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.reflect.Method;

/**
 * Lets nothing but init through until init has been called.
 */
public class MethodFilter {

    private static final MethodFilter INSTANCE = new MethodFilter();

    private volatile boolean initCalled;

    public static MethodFilter getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(Method method, Object[] args) {
        if ("init".equals(method.getName())) {
            // The flag is never reset, so after one init every later method is let through.
            initCalled = true;
            return true;
        }
        if (!initCalled) {
            LogUtils.e("Please call after initialization is complete " + method.getName());
            return false;
        }
        return true;
    }
}
