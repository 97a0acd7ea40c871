package com.galvafen.sdk.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galvafen.sdk.widget.GalvaFenFileProvider;

import java.io.File;

/**
 * Hands a downloaded file to another app: a content URI of the SDK's file provider from Android 7
 * on, a file URI before.
 */
public class ApkUriHelper {

    /**
     * The provider's authority, as the manifest declares it.
     */
    private static String getAuthority(Context context) {
        // Starts with the package name, so each app that includes the SDK has its own authority.
        return context.getPackageName() + ".galvafen.fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        // From Android 7 on, a file URI handed to another app can raise FileUriExposedException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return GalvaFenFileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Lets the intent's receiver read (and, if asked, write) the URI.
     */
    public static void grantUriPermission(Context context, Intent intent, Uri uri, boolean writeAble) {
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (writeAble) flags |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Only the intent's flags are set; the context is not used here.
        intent.addFlags(flags);
    }
}
