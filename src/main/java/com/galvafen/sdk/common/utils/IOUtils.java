package com.galvafen.sdk.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /**
     * Closes in order. An IOException is logged and the rest are still closed.
     */
    public static <T extends Closeable> void close(T... args) {
        for (T arg : args) {
            try {
                arg.close();
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
    }
}
