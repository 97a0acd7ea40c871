/*
 * Blocks in run until SplashHandler counts down initLatch after the advice screen; runResult then
 * calls startInitTask whatever isSucc is.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.java.SafeRunnable;

class SplashWaitTask extends SafeRunnable {

    final GalvaFenSplashActivity activity;

    SplashWaitTask(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(long time) throws Exception {
        activity.initLatch.await();
    }

    @Override
    public void runResult(boolean isSucc) {
        activity.startInitTask();
    }
}
