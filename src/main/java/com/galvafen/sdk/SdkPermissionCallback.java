/*
 * Continues SDK startup once the phone-state permission request completes. It re-initialises the
 * device utilities with the game activity, records tag 1051, initialises data collection and then
 * starts the startup task graph.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.task.AlphaManager;
import com.galvafen.sdk.common.task.Project;
import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.manager.PermissionManager;

class SdkPermissionCallback implements PermissionManager.PermissionCallback {

    final CoreInnerSDK sdk;

    SdkPermissionCallback(CoreInnerSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onComplete() {
        // DeviceUtils2 is reinitialised here with the activity, after GalvaFenApplication
        // initialised it with the Application.
        DeviceUtils2.init(sdk.getContext());
        /*收集存储埋点*/
        GameDataSDK.getInstance().addTag(1051);
        GameDataSDK.getInstance().init();

        Task initRemoteConfigTask = TaskFactory.createInitRemoteConfigTask();
        Task ageNoteTask = TaskFactory.createAgeNoteInitTask(sdk.getContext());
        Task connSocketTask = TaskFactory.createConnSocketTask();
        Task initSdkPluginTask = TaskFactory.createInitSdkPluginTask(sdk.getContext());
        Task checkUpgradeTask = TaskFactory.createCheckUpgradeTask(sdk.getContext());

        // Remote config runs first. The socket connection, age rating and upgrade check each
        // follow it, and plugin init follows the socket connection, so the channel loads only
        // after the remote URLs are set.
        AlphaManager.getInstance(sdk.getContext()).addProject(
                new Project.Builder()
                        .add(initRemoteConfigTask).add(connSocketTask).after(initRemoteConfigTask)
                        .add(ageNoteTask).after(initRemoteConfigTask)
                        .add(checkUpgradeTask).after(initRemoteConfigTask)
                        .add(initSdkPluginTask).after(connSocketTask)
                        .create()
        );
        AlphaManager.getInstance(sdk.getContext()).start();
    }
}
