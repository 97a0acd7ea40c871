package com.galvafen.sdk.common.task;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph of tasks: each starts once all the tasks it waits for have finished, and the project
 * has finished when all of its tasks have. A project is itself a task, so projects nest.
 */
public class Project extends Task {

    private final List<Task> mTasks;
    private int mUnfinished;
    private Runnable mOnFinished;

    /**
     * The list is the builder's copy, so the builder can go on without changing this project.
     */
    private Project(List<Task> tasks) {
        super("Project");
        this.mTasks = tasks;
    }

    @Override
    public void run() {
        start(null);
    }

    @Override
    void start(Runnable onFinished) {
        List<Task> ready = new ArrayList<>();
        // Counters are set under the lock and tasks start outside it, because a finishing task
        // takes the same lock from its own thread.
        synchronized (this) {
            mOnFinished = onFinished;
            // Counts every task, so the listener runs once, after the last one finishes.
            mUnfinished = mTasks.size();
            for (Task task : mTasks) {
                // Only tasks that wait for nothing start here; the rest start from onTaskFinished.
                if (task.pendingPredecessors == 0) ready.add(task);
            }
        }
        // No task will ever report back to an empty project, so it finishes at once.
        if (mTasks.isEmpty() && onFinished != null) onFinished.run();
        for (Task task : ready) {
            startTask(task);
        }
    }

    private void startTask(final Task task) {
        task.start(new Runnable() {
            @Override
            public void run() {
                onTaskFinished(task);
            }
        });
    }

    private void onTaskFinished(Task task) {
        List<Task> ready = new ArrayList<>();
        Runnable finished = null;
        synchronized (this) {
            for (Task successor : task.successors) {
                // A successor starts when its last predecessor finishes. For example, a task
                // waiting for two starts after the second of them.
                if (--successor.pendingPredecessors == 0) ready.add(successor);
            }
            // The listener is picked up under the lock but runs after the successors have started,
            // outside the lock.
            if (--mUnfinished == 0) finished = mOnFinished;
        }
        for (Task successor : ready) {
            startTask(successor);
        }
        if (finished != null) finished.run();
    }

    public static class Builder {
        private final List<Task> mTasks = new ArrayList<>();
        private Task mLast;

        public Builder add(Task task) {
            mTasks.add(task);
            mLast = task;
            return this;
        }

        /**
         * Makes the task added last wait for the given one.
         */
        public Builder after(Task task) {
            // The given task lists the last added one as its successor, and that one waits for one
            // more task. For example, add(b).after(a).after(c) makes b wait for both.
            task.successors.add(mLast);
            mLast.pendingPredecessors++;
            return this;
        }

        public Project create() {
            // A copy, so later add calls do not reach this project.
            return new Project(new ArrayList<>(mTasks));
        }
    }
}
