/*
 * Static holder for one shared ScheduledThreadPoolExecutor that callers use for background work
 * and timers. Runnables enter through executeRunnable or the schedule wrappers, and onDestroy
 * shuts the pool down. The field is assigned only once, so after shutdown every later submission
 * is rejected.
 */
package com.galvafen.sdk.common.manager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolExecutorOwn {
    private static ScheduledThreadPoolExecutor mScheduledExecutor = getDefaultExecutor();

    public static void executeRunnable(Runnable runnable) {
        mScheduledExecutor.execute(runnable);
    }

    public static ScheduledThreadPoolExecutor get() {
        return mScheduledExecutor;
    }

    private static ScheduledThreadPoolExecutor getDefaultExecutor() {
        ThreadFactory factory = new ThreadFactory() {
            AtomicInteger mThreadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named with a counter that starts at 1, so the first is #1 and the
                // second #2, which tells them apart in thread dumps.
                return new Thread(r, "galvafen-pool-thread #" + mThreadCount.getAndIncrement());
            }
        };

        // The core size is twice the processor count plus one, for example 9 threads on 4 cores;
        // the delay queue is unbounded, so the pool does not grow past this.
        return new ScheduledThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors() * 2 + 1, factory);
    }

    public static void onDestroy() {
        try {
            if (!mScheduledExecutor.isShutdown()) {
                mScheduledExecutor.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mScheduledExecutor.shutdownNow();
        }
    }

    public static ScheduledFuture<Void> schedule(Runnable runnable, long delay, TimeUnit unit) {
        // The cast only retypes the future; for a plain Runnable, get() yields null when it
        // completes.
        return (ScheduledFuture) mScheduledExecutor.schedule(runnable, delay, unit);
    }

    public static ScheduledFuture<Void> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return (ScheduledFuture) mScheduledExecutor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public static ScheduledFuture<Void> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        return (ScheduledFuture) mScheduledExecutor.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }
}
