/*
 * Writes each SDK message at debug, info or error level under one fixed tag, turning a null
 * message into the text "null".
 */
package com.galvafen.sdk.common.utils;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log with one tag. Needs nothing initialised.
 */
public class LogUtils {

    private static final String TAG = "GalvaFenSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * The throwable's own string serves as the message, and its stack trace follows it.
     */
    public static void e(Throwable tr) {
        Log.e(TAG, String.valueOf(tr), tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
