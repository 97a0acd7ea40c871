/*
 * Queues startup tasks for the whole process and starts them in batches. addProject adds a task
 * under the lock, and start takes and empties the queue under that lock, then starts each taken
 * task with no finish listener. getInstance makes one instance on first use and does not use the
 * context.
 */
package com.galvafen.sdk.common.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the startup projects: each start runs what was added since the last one.
 */
public class AlphaManager {

    private static volatile AlphaManager sInstance;

    private final List<Task> mPending = new ArrayList<>();

    private AlphaManager() {
    }

    public static AlphaManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AlphaManager.class) {
                if (sInstance == null) sInstance = new AlphaManager();
            }
        }
        return sInstance;
    }

    public synchronized void addProject(Task project) {
        mPending.add(project);
    }

    public void start() {
        List<Task> projects;
        synchronized (this) {
            // Copying and clearing before any task starts means a task queued while this batch
            // runs waits for the next start call.
            projects = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (Task project : projects) {
            project.start(null);
        }
    }
}
