/*
 * Singleton that shows a progress notification for a silent app update and supplies the download
 * callback that drives it. showNotification builds and shows the notification and keeps it in
 * notifier, which SilentDownloadCallback updates and cancels. Each getCallback call returns a new
 * callback bound to this manager.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;
import android.graphics.Color;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.manager.download.DownLoader;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.notification.ProgressNotification;

public class SilentUpdateManager {
    private static SilentUpdateManager instance;

    private final int notificationId = 1000026;
    private final String channelId = "25";
    private final String channelName = "demostudio";

    ProgressNotification notifier;

    public static SilentUpdateManager getInstance() {
        if (instance == null) {
            instance = new SilentUpdateManager();
        }
        return instance;
    }

    final Activity getActivity() {
        // The SDK context is typed as an Activity and is also used to start the APK install.
        return CoreInnerSDK.getInstance().getContext();
    }

    private int getIconResId() {
        int resId = GalvaFenResourceUtils.getDrawable(getActivity(), "xy_download_notification_icon");
        // A non-positive resource id is treated as not found, and the system default app icon is
        // used.
        if (resId > 0) {
            return resId;
        }
        return android.R.drawable.sym_def_app_icon;
    }

    public void showNotification() {
        notifier = new ProgressNotification.Builder()
                .setSmallIcon(getIconResId())
                .setTitle(DeviceUtils2.getAppName() + "更新")
                .setColor(Color.parseColor("#04acff"))
                .setContent(DeviceUtils2.getAppName() + "正在更新")
                .setId(notificationId)
                .setChannelId(channelId)
                .setChannelName(channelName)
                .setProgress(100, 0, false)
                .build();
        notifier.show();
    }

    public DownLoader.DownLoadCallback getCallback() {
        return new SilentDownloadCallback(this);
    }

}
