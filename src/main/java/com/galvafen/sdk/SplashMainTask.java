/*
 * Starts the activity class named by DeviceUtils2.getMetaDataMainActivity, then finishes the
 * splash activity; runResult ends the process with System.exit(0) when isSucc is false.
 */
package com.galvafen.sdk;

import android.content.Intent;

import com.galvafen.sdk.common.java.SafeRunnable;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;

class SplashMainTask extends SafeRunnable {

    final GalvaFenSplashActivity activity;

    SplashMainTask(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(long time) throws Exception {
        String clsName = DeviceUtils2.getMetaDataMainActivity();
        LogUtils.i("main activity name " + clsName);
        // Class.forName throws for an unknown or null name, so such a name never reaches
        // startActivity.
        Class cls = Class.forName(clsName);
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        // Finishing after startActivity removes the splash from the back stack, so pressing back
        // does not return to it.
        activity.finish();
    }

    @Override
    public void runResult(boolean isSucc) {
        if (!isSucc) {
            System.exit(0);
        }
    }
}
