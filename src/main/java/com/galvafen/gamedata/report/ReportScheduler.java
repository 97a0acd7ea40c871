/*
 * Keeps one lazily created scheduler with a weak reference to the activity and an ordered list of
 * reporters. init must run before start, because the dispatch task reads both fields on every run.
 * start hands a dispatch task to the shared executor, asking for a first run after one second and
 * one second between runs. The dispatch task re-reads the data table each time, so rows a reporter
 * leaves in place are offered again on the next run.
 */
package com.galvafen.gamedata.report;

import android.app.Activity;

import com.galvafen.gamedata.jobs.AdditionalReportJob;
import com.galvafen.gamedata.jobs.SocketSendJob;
import com.galvafen.gamedata.report.reports.BatchReport;
import com.galvafen.gamedata.report.reports.ChannelCheckReport;
import com.galvafen.gamedata.report.reports.GenerousReport;
import com.galvafen.gamedata.report.reports.MgReport;
import com.galvafen.gamedata.report.reports.TimelyReport;
import com.galvafen.gamedata.report.track.SocketTrackReport;
import com.galvafen.sdk.common.manager.ThreadPoolExecutorOwn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 数据上报调度器,负责启动网络发送数据
 */
public class ReportScheduler {
    /**
     * Created on first getInstance call; the class lock makes concurrent first callers share a
     * single object.
     */
    private static ReportScheduler instance;
    WeakReference<Activity> activityRef;
    List<ReportTask> reporters;

    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        // Weak, so the scheduler does not keep a finished activity alive; once it is collected,
        // get() returns null and reporters receive that null.
        this.activityRef = new WeakReference<>(activity);
        // Calling init again replaces the list with fresh reporter instances, which discards their
        // counters and held rows.
        this.reporters = Collections.synchronizedList(new ArrayList<>());
        // List order is dispatch order; each reporter finishes its network call on the dispatch
        // thread before the next one starts.
        reporters.add(new TimelyReport());
        reporters.add(new BatchReport());
        reporters.add(new GenerousReport());
        reporters.add(new ChannelCheckReport());
        reporters.add(new MgReport());

        reporters.add(new AdditionalReportJob());
        reporters.add(new SocketTrackReport());
        reporters.add(new SocketSendJob());
    }

    /**
     * Each call schedules another repeating task, so calling it twice makes each second's dispatch
     * run twice.
     */
    public void start(){
        /*
         * 数据调度循环
         */
        ThreadPoolExecutorOwn.scheduleWithFixedDelay(new ReportDispatchTask(this), 1, 1, TimeUnit.SECONDS);
    }

}
