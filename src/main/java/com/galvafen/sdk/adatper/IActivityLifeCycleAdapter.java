/*
 * Lets an IActivityLifeCycle be written as a subclass that implements only the events it uses;
 * every other callback ignores its event.
 */
package com.galvafen.sdk.adatper;

import android.app.Activity;
import android.content.Intent;

import com.galvafen.sdk.i.IActivityLifeCycle;

/**
 * IActivityLifeCycle with empty bodies, to override what is needed.
 */
public abstract class IActivityLifeCycleAdapter implements IActivityLifeCycle {

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    /**
     * requestCode and resultCode arrive as the Activity received them, and data may be null when
     * the finished activity returned no Intent.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }
}
