/*
 * Callbacks for the single tracked Activity. ActivityLifeCycleDispatcher delivers the lifecycle
 * methods to each registered listener. onActivityResult and onNewIntent arrive only through
 * ActivityLifeCycleManager's methods of the same name.
 */
package com.galvafen.sdk.i;

import android.app.Activity;
import android.content.Intent;

public interface IActivityLifeCycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
