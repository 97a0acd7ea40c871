/*
 * Runnable that passes the current thread id to run(long), logs any Exception it throws, and then
 * reports success or failure once through runResult.
 */
package com.galvafen.sdk.common.java;

import com.galvafen.sdk.common.utils.LogUtils;

public abstract class SafeRunnable implements Runnable {
    @Override
    public void run() {
        try {
            run(Thread.currentThread().getId());
        } catch (Exception e) {
            LogUtils.e(e);
            runResult(false);
            return;
        }
        runResult(true);
    }

    public abstract void run(long threadId) throws Exception;

    public void runResult(boolean isSuccess) {
    }
}
