/*
 * Lifecycle adapter whose onDestroy clears the static AgeFloatWindow.instance for every destroyed
 * activity it is told about, whichever activity that is.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;

import com.galvafen.sdk.adatper.IActivityLifeCycleAdapter;

class ActivityDestroyListener extends IActivityLifeCycleAdapter {
    final AgeFloatWindow floatWindow;
    
    ActivityDestroyListener(AgeFloatWindow ageFloatWindow) {
        this.floatWindow = ageFloatWindow;
    }
    
    @Override
    public void onDestroy(Activity activity) {
        AgeFloatWindow.instance = null;
    }
}
