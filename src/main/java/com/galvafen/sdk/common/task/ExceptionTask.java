package com.galvafen.sdk.common.task;

import com.galvafen.sdk.common.utils.LogUtils;

/**
 * A task whose failure is logged and ends it, so that the tasks after it still start.
 */
public abstract class ExceptionTask extends Task {

    public ExceptionTask(String name) {
        super(name);
    }

    public ExceptionTask(String name, boolean runOnUiThread) {
        super(name, runOnUiThread);
    }

    public abstract void ignoreExceptionRun() throws Exception;

    @Override
    public void run() {
        // Catching Throwable keeps a failure off the UI thread and the pool. Task.start reports
        // the finish either way.
        try {
            ignoreExceptionRun();
        } catch (Throwable throwable) {
            LogUtils.e("Task " + getName() + " failed", throwable);
        }
    }
}
