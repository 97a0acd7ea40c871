/*
 * Each run reads all stored collected-data rows and, if there are any, hands the same list and the
 * scheduler's current activity to every registered reporter in list order. An empty or null table
 * ends the run without calling any reporter.
 */
package com.galvafen.gamedata.report;

import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.ArrayList;

class ReportDispatchTask implements Runnable {

    final ReportScheduler scheduler;

    ReportDispatchTask(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        ArrayList<CollectData> datas = SQLiteDatabaseHolder.getInstance().queryAllByClassType(CollectData.class);
        if (datas == null || datas.size() == 0)
            return;

        for (ReportTask job : scheduler.reporters) {
            job.report(scheduler.activityRef.get(), datas);
        }

    }
}
