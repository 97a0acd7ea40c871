package com.galvafen.sdk;

import android.app.Activity;

import com.galvafen.sdk.common.task.Task;

public class TaskFactory {

    public static Task createInitRemoteConfigTask() {
        // The boolean runs the task on the UI thread: config and age rating block on the network
        // and run off it, upgrade check and plugin init run on it.
        return new InitRemoteConfigTask("InitRemoteConfig", false);
    }

    public static Task createCheckUpgradeTask(Activity activity) {
        return new CheckUpgradeTask("CheckUpgrade", true, activity);
    }

    public static Task createConnSocketTask() {
        return new ConnectSocketTask("ConnSocketTask");
    }

    public static Task createInitSdkPluginTask(Activity activity) {
        return new InitSdkPluginTask("InitSDKPlugin", true, activity);
    }

    public static Task createAgeNoteInitTask(Activity activity) {
        return new AgeRatingTask("AgeNoteInitTask", false, activity);
    }
}
