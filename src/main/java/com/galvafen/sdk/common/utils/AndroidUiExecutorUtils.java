package com.galvafen.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;

public class AndroidUiExecutorUtils {

    /**
     * Bound to the main looper, so posted runnables run on the main thread from any caller.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the runnable on the main thread: at once when called there, else posted to it.
     */
    public static void execute(Runnable runnable) {
        // Inline on the main thread, so the work is done before execute returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
