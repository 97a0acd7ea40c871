/*
 * Receives the Application's lifecycle callbacks for every Activity but acts only when the
 * Activity is the exact instance held in the manager's weak reference. Other Activities are
 * ignored, and so is every Activity once that reference is cleared. For started, resumed, paused,
 * stopped and destroyed, it calls GameDataSDK first and then each listener in registration order;
 * for created, it calls only the listeners. It keeps no state of its own and reads the manager's
 * fields directly.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.i.IActivityLifeCycle;

import java.util.Iterator;

/**
 * 把被跟踪 Activity 的生命周期回调转发给 GameDataSDK 和已注册的 IActivityLifeCycle
 */
class ActivityLifeCycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Source of both the tracked Activity and the listener list; both are read anew on every
     * callback rather than copied here.
     */
    final ActivityLifeCycleManager manager;
    ActivityLifeCycleDispatcher(ActivityLifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Compares by identity, not equals. GameDataSDK.onCreate is not called here, because the
        // manager's init calls it when it starts tracking an Activity.
        if (activity == manager.wrActivity.get()){
            // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that registers or
            // unregisters during the callback does not disturb this loop. The change shows on the
            // next callback.
            Iterator<IActivityLifeCycle> iterator = manager.mIActivityLifeCycles.iterator();
            while (iterator.hasNext()){
                IActivityLifeCycle iActivityLifeCycle = iterator.next();
                iActivityLifeCycle.onCreate(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == manager.wrActivity.get()){
            GameDataSDK.getInstance().onStart();
            Iterator<IActivityLifeCycle> iterator = manager.mIActivityLifeCycles.iterator();
            while (iterator.hasNext()){
                IActivityLifeCycle iActivityLifeCycle = iterator.next();
                iActivityLifeCycle.onStart(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == manager.wrActivity.get()){
            GameDataSDK.getInstance().onResume();
            Iterator<IActivityLifeCycle> iterator = manager.mIActivityLifeCycles.iterator();
            while (iterator.hasNext()){
                IActivityLifeCycle iActivityLifeCycle = iterator.next();
                iActivityLifeCycle.onResume(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Listeners receive onDestroy but stay registered. They leave the list only through
        // unRegister or when the next init with a different Activity clears it.
        if (activity == manager.wrActivity.get()){
            GameDataSDK.getInstance().onDestroy();
            Iterator<IActivityLifeCycle> iterator = manager.mIActivityLifeCycles.iterator();
            while (iterator.hasNext()){
                IActivityLifeCycle iActivityLifeCycle = iterator.next();
                iActivityLifeCycle.onDestroy(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == manager.wrActivity.get()){
            GameDataSDK.getInstance().onPause();
            Iterator<IActivityLifeCycle> iterator = manager.mIActivityLifeCycles.iterator();
            while (iterator.hasNext()){
                IActivityLifeCycle iActivityLifeCycle = iterator.next();
                iActivityLifeCycle.onPause(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == manager.wrActivity.get()){
            GameDataSDK.getInstance().onStop();
            Iterator<IActivityLifeCycle> iterator = manager.mIActivityLifeCycles.iterator();
            while (iterator.hasNext()){
                IActivityLifeCycle iActivityLifeCycle = iterator.next();
                iActivityLifeCycle.onStop(activity);
            }
        }
    }

    /**
     * State saving is not forwarded, since IActivityLifeCycle has no matching method.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
