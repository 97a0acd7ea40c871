/*
 * A task that runs once the remote settings are loaded and checks whether they carry an upgrade.
 * If they do, it records an update event with the upgrade's version name and opens MainActivity to
 * show it.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.content.Intent;

import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.entity.VariableSetting;
import com.galvafen.sdk.view.MainActivity;

final class CheckUpgradeTask extends ExceptionTask {
    final Activity activity;

    CheckUpgradeTask(String name, boolean runOnUiThread, Activity activity) {
        super(name, runOnUiThread);
        this.activity = activity;
    }

    @Override
    public void ignoreExceptionRun() {
        VariableSetting variableSetting = CoreInnerSDK.getInstance().variableSetting;
        // When the settings hold no upgrade, nothing happens; this includes the defaults that are
        // in place before the remote config arrives.
        if (variableSetting.getUpgrade() == null) {
            return;
        }
        GameDataSDK.getInstance().addUpdateEvent(variableSetting.getUpgrade().getVersionName());
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("BUNDLE_UPGRADE", variableSetting.getUpgrade());
        intent.putExtra("MAIN_ACTION_MAKE", 1001);
        activity.startActivity(intent);
    }
}
