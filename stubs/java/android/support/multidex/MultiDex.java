/*
 * Stand-in for android.support.multidex.MultiDex (not served by any registry). On API 21 and
 * later the platform loads every dex file itself, so install has nothing to do.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Always empty, unlike MultiDex, which loads the secondary dex files below API 21.
     */
    public static void install(Context context) {
    }
}
