package com.galvafen.sdk.common.utils;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when any one of the strings is empty.
     */
    public static boolean isEmpty(String... strs) {
        // A null array counts as empty. An empty array holds no empty string, so it gives false.
        if (strs == null) return true;
        for (String str : strs) {
            if (isEmpty(str)) return true;
        }
        return false;
    }
}
