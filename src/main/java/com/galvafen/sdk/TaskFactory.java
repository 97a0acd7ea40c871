package com.galvafen.sdk;

import android.app.Activity;

import com.galvafen.sdk.common.task.Task;

public class TaskFactory {

    public static Task createInitRemoteConfigTask() {
        // The boolean is the critical flag: config and age rating are non-critical, upgrade check
        // and plugin init are critical.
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
