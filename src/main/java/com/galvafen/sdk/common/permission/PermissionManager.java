/*
 * Checks permissions against the current application, found through ActivityThread, so callers
 * need no Context of their own.
 */
package com.galvafen.sdk.common.permission;

import android.Manifest;
import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;


public class PermissionManager {

    public static boolean hasPhonePermission() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * What getActiveNetworkInfo needs.
     */
    public static boolean hasWifiPermission() {
        return granted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private static boolean granted(String permission) {
        Context context = ActivityThread.currentApplication();
        // Gives false, not an exception, when no application is available yet.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
