/*
 * Keeps a newest-first list of weak references to the activities created after init registers the
 * lifecycle callbacks. topActivity returns the most recently created activity that is still
 * reachable, and exit finishes all of them. An entry is dropped when its activity is destroyed,
 * and cleared references are dropped in the same pass. The static methods work on the single
 * instance that init creates, so init must run before topActivity or exit.
 */
package com.galvafen.sdk.common.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class ActivityStack {

    private static ActivityStack mActivityStack;
    private LinkedList<WeakReference<Activity>> activityStacks = new LinkedList<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Inserted at index 0, so the list runs newest first and the first live entry
            // topActivity finds is the latest created.
            activityStacks.add(0, new WeakReference(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            // Matches are collected and removed after the loop, because removing inside the
            // for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference> destroy = new ArrayList<>();
            for (WeakReference item : activityStacks) {
                if (item.get() == null) {
                    destroy.add(item);
                }
                if (item.get() == activity) {
                    destroy.add(item);
                }
            }
            activityStacks.removeAll(destroy);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    public ActivityStack(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void exit() {
        ThreadPoolExecutorOwn.onDestroy();

        // Finishes every activity still reachable, newest first, before System.exit ends the
        // process.
        for (WeakReference activity : mActivityStack.activityStacks) {
            if (activity.get() != null) {
                ((Activity) activity.get()).finish();
            }
        }

        mActivityStack.activityStacks.clear();

        System.exit(0);
    }

    public static Activity topActivity() {
        for (WeakReference activity : mActivityStack.activityStacks) {
            if (activity.get() != null) {
                return (Activity) activity.get();
            }
        }
        return null;
    }

    public static void init(Application application) {
        if (mActivityStack == null) {
            mActivityStack = new ActivityStack(application);
        }
    }


}
