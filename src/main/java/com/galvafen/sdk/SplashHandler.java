/*
 * Runs the splash sequence by message code. Code 1 fades the splash out and schedules 2 after 300
 * ms. Code 2 swaps in the health-advice drawable, fades it in and schedules 3 after adviceDelayMs.
 * Code 3 counts down initLatch, which releases SplashWaitTask.
 */
package com.galvafen.sdk;

import android.os.Handler;
import android.os.Message;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class SplashHandler extends Handler {
    final GalvaFenSplashActivity activity;

    SplashHandler(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 1) {
            activity.fadeSplash(1, 0);
            activity.splashHandler.sendEmptyMessageDelayed(2, 300);
        } else if (msg.what == 2) {
            int resource = GalvaFenResourceUtils.getDrawable(activity, activity.healthAdviceKey);
            activity.splashView.setBackgroundResource(resource);
            activity.fadeSplash(0, 1);
            activity.splashHandler.sendEmptyMessageDelayed(3, activity.adviceDelayMs);
        } else if (msg.what == 3) {
            activity.initLatch.countDown();
        }
    }
}
