/*
 * Wraps Android package-manager intents: it compares a candidate APK's version code with the
 * running app's, launches the system installer for an APK file and opens the uninstall screen for
 * a package. Every method is static and keeps no state. installApk relies on ApkUriHelper to build
 * the file Uri and attach permissions before the intent starts.
 */
package com.galvafen.sdk.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.galvafen.sdk.CoreInnerSDK;

import java.io.File;

public class ApkInstaller {

    private ApkInstaller() {

    }

    /**
     * Returns the running package's versionCode. A failed lookup or any other throwable gives 0,
     * so callers never see an exception.
     */
    private static int getVersionCode(Context ctx) {
        try {
            int versionCode = 0;
            try {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
            return versionCode;

        } catch (Throwable e) {

        }
        return 0;

    }

    public static void installApk(Context context, final String apkFilePath) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uriForFile = ApkUriHelper.getUriForFile(context, new File(apkFilePath));
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            ApkUriHelper.grantUriPermission(context, intent, uriForFile, true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including no activity that can handle the intent, ends in a long toast
            // naming the path. The toast uses the SDK's stored context, not the caller's.
            Toast.makeText(CoreInnerSDK.getInstance().getContext(), "安装失败，请手动安装：" + apkFilePath, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * -1 is never treated as newer. Otherwise the test is strictly greater-than: against an
     * installed 12, a code of 12 gives false and 13 gives true. An unreadable installed version
     * counts as 0, so any positive code is then newer.
     */
    public static boolean isNewerVersion(Context ctx, int apkVersionCode) {
        if (apkVersionCode == -1) {
            return false;
        }
        if (apkVersionCode > getVersionCode(ctx)) {
            return true;
        } else {
            return false;
        }
    }

    public static void uninstallApp(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

}
