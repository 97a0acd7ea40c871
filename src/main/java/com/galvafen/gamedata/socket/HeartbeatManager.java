/*
 * Runs a repeating socket heartbeat on a shared scheduler. start cancels any earlier schedule and
 * then sends a heartbeat every ten seconds, the first one after ten seconds. stop cancels the
 * schedule without interrupting a heartbeat already in progress.
 */
package com.galvafen.gamedata.socket;

import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartbeatManager {
    private static final long INITIAL_DELAY = 10;
    private static final long PERIOD = 10;
    private static final String TAG = "SocketClientMgr";
    private static HeartbeatManager instance;
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors());
    private ScheduledFuture<?> pulseFuture;


    private HeartbeatManager() {
    }

    public static synchronized HeartbeatManager getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        if (this.executor != null) {
            // A running heartbeat is cancelled first, so a second start replaces it.
            stop();
            // With a fixed delay, each run starts ten seconds after the previous one finished, so
            // a slow send pushes later ones back.
            this.pulseFuture = this.executor.scheduleWithFixedDelay(new HeartbeatTask(this), INITIAL_DELAY, PERIOD,
                    TimeUnit.SECONDS);
        }
    }

    public void stop() {
        if (this.pulseFuture != null && !this.pulseFuture.isCancelled()) {
            Log.d(TAG, "PulseJob stop");
            // Passing false lets a running send finish; only future runs are dropped.
            this.pulseFuture.cancel(false);
        }
    }
}
