/*
 * Records the startup results on the UI thread once init's probe tasks are ordered ahead of it. It
 * saves a tag and the one-time install event. It then adds a reinstall or an upgrade event, based
 * on the install status read under a metadata key. Last of all it starts the report scheduler.
 */
package com.galvafen.gamedata;

import com.galvafen.gamedata.report.ReportScheduler;
import com.galvafen.sdk.common.bean.InstallStatus;
import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.ApkInstallStateUtils;

class InitResultTask extends Task {

    final GalvaFenGameData gameData;

    InitResultTask(GalvaFenGameData gameData, String name, boolean runOnUiThread) {
        super(name, runOnUiThread);
        this.gameData = gameData;
    }

    @Override
    public void run() {
        gameData.addTag(1103);
        gameData.addInstallEvent();
        int status = ApkInstallStateUtils.getInstallStatusByKey("galvafen:apk:meta:info", gameData.getContext());
        // Any other status records neither event.
        if (status == InstallStatus.COVER) {
            gameData.addReinstallEvent();
        } else if (status == InstallStatus.UPGRADE) {
            gameData.addUpgradeEvent();
        }
        // The scheduler is started last, after these events have been saved.
        ReportScheduler.getInstance().start();
    }
}
