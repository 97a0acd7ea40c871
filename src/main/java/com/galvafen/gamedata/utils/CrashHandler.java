/*
 * Process-wide uncaught-exception handler. install makes it the default handler, and on a crash it
 * logs the full stack trace text, causes included. It then passes the crash to the handler that
 * was the default before.
 */
package com.galvafen.gamedata.utils;

import com.galvafen.sdk.common.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Created lazily on the first call, with no lock.
     */
    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * Writes the throwable's trace, then follows getCause() until it returns null, writing each
     * cause's trace too, and returns the collected text.
     */
    public static String getStackTraceText(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktraceAsString = stringWriter.toString();
        printWriter.close();
        return stacktraceAsString;
    }

    /**
     * Captures the current default handler before replacing it, so the crash still reaches it
     * afterwards. A repeat call keeps the handler captured first.
     */
    public void install() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Logging comes first so the trace is recorded before the earlier handler runs.
        LogUtils.e(getStackTraceText(e));

        defaultHandler.uncaughtException(t, e);
    }

}
