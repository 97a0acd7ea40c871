package com.galvafen.sdk.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /**
     * Closes in order. The first IOException stops the loop, so later arguments stay open.
     */
    public static <T extends Closeable> void close(T... args) {
        try {
            for (T arg : args) {
                arg.close();
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }
}
