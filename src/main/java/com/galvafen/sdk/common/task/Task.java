package com.galvafen.sdk.common.task;

import android.os.Handler;
import android.os.Looper;

import com.galvafen.sdk.common.manager.ThreadPoolExecutorOwn;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a startup {@link Project}. It runs once, after the tasks it was declared
 * {@link Project.Builder#after after}, on the UI thread or on the SDK's pool.
 */
public abstract class Task {

    /**
     * One main-looper handler, shared by all tasks.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final String mName;
    private final boolean mRunOnUiThread;

    /** Tasks that wait for this one inside its project. */
    final List<Task> successors = new ArrayList<>();
    /** How many of the tasks this one waits for have not finished yet. */
    int pendingPredecessors;

    public Task(String name) {
        // Runs on the SDK's pool.
        this(name, false);
    }

    /**
     * @param runOnUiThread true runs the task on the UI thread, false on the SDK's pool
     */
    public Task(String name, boolean runOnUiThread) {
        this.mName = name;
        this.mRunOnUiThread = runOnUiThread;
    }

    public abstract void run();

    public String getName() {
        return mName;
    }

    /**
     * Runs the task on its thread, then tells the listener, even when {@link #run()} threw.
     */
    void start(final Runnable onFinished) {
        // The listener runs on the task's own thread, right after the task.
        Runnable body = new Runnable() {
            @Override
            public void run() {
                try {
                    Task.this.run();
                } finally {
                    if (onFinished != null) onFinished.run();
                }
            }
        };
        if (mRunOnUiThread) {
            // Posted even when start is called on the main thread, so the task always runs later,
            // never inline.
            UI_HANDLER.post(body);
        } else {
            ThreadPoolExecutorOwn.executeRunnable(body);
        }
    }
}
