/*
 * Holds a static equality helper that takes nulls: two nulls are equal, and one null alone is not.
 */
package com.galvafen.sdk.utils.okhttp.internal;

public final class Util {

    private Util() {
    }

    /**
     * Null-safe equality.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
