/*
 * Tracks one Activity through a weak reference and holds the listeners that
 * ActivityLifeCycleDispatcher notifies for it. init selects the Activity, empties the listener
 * list, calls GameDataSDK.onCreate and registers the dispatcher with the Application again.
 * Application callbacks do not carry activity results or new intents, so the host forwards those
 * through this class's onActivityResult and onNewIntent. Listeners registered before an init with
 * a different Activity are dropped by that init's clear.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.i.IActivityLifeCycle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifeCycleManager {
    private static ActivityLifeCycleManager mActivityLifeCycleManager;
    /**
     * Weak, so tracking does not keep a finished Activity reachable; it stays null until the first
     * init.
     */
    WeakReference<Activity> wrActivity;
    /**
     * Copy-on-write, so callbacks can iterate while other code registers or unregisters. add
     * accepts duplicates, so a listener registered twice receives every event twice.
     */
    CopyOnWriteArrayList<IActivityLifeCycle> mIActivityLifeCycles;

    Application.ActivityLifecycleCallbacks mActivityLifecycleCallback;

    public ActivityLifeCycleManager() {
        mIActivityLifeCycles = new CopyOnWriteArrayList<>();
        mActivityLifecycleCallback = new ActivityLifeCycleDispatcher(this);
    }

    public static ActivityLifeCycleManager getInstance() {
        if (mActivityLifeCycleManager == null) {
            synchronized (ActivityLifeCycleManager.class) {
                if (mActivityLifeCycleManager == null) {
                    mActivityLifeCycleManager = new ActivityLifeCycleManager();
                }
            }
        }
        return mActivityLifeCycleManager;
    }

    public void init(Activity activity) {
        // A later call with the tracked Activity does nothing; a new Activity replaces it.
        if (wrActivity != null && wrActivity.get() == activity) return;
        wrActivity = new WeakReference<>(activity);
        // Drops the previous Activity's listeners, such as those of AgeFloatWindow and
        // PermissionManager, which must register again after this init.
        mIActivityLifeCycles.clear();
        GameDataSDK.getInstance().onCreate();
        // The dispatcher reads wrActivity, so it is registered only after wrActivity is set, and
        // only once.
        activity.getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallback);
        activity.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallback);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Called by the host, not by Application callbacks; each listener receives the result in
        // registration order, and with no listeners nothing happens.
        for (IActivityLifeCycle iActivityLifeCycle : mIActivityLifeCycles) {
            iActivityLifeCycle.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (IActivityLifeCycle iActivityLifeCycle : mIActivityLifeCycles) {
            iActivityLifeCycle.onNewIntent(activity, intent);
        }
    }

    public <T extends IActivityLifeCycle> void register(T listener) {
        mIActivityLifeCycles.add(listener);
    }

    public <T extends IActivityLifeCycle> boolean unRegister(T listener) {
        return mIActivityLifeCycles.remove(listener);
    }
}
