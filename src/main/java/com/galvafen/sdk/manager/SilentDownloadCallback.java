/*
 * Download listener for a silent update that mirrors progress in the manager's notification. On
 * success it removes the notification and hands the APK path to ApkInstaller. The manager's
 * notifier is only assigned in showNotification, so that must run before progress or success
 * arrive.
 */
package com.galvafen.sdk.manager;

import com.galvafen.sdk.common.manager.download.DownLoader;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.install.ApkInstaller;

class SilentDownloadCallback implements DownLoader.DownLoadCallback {
    final SilentUpdateManager updateManager;
    
    SilentDownloadCallback(SilentUpdateManager silentUpdateManager) {
        this.updateManager=silentUpdateManager;
    }
    
    @Override
    public void onFail() {
        LogUtils.i("SilentDownloadCallback onFail");
    }
    
    @Override
    public void onProgress(float progress) {
        LogUtils.i("SilentDownloadCallback onProgress:" + progress);
        // Progress is treated as a fraction, so 0.375 becomes 37 of 100.
        this.updateManager.notifier.updateProgress(100, (int) (progress * 100), false);
    }
    
    @Override
    public void onStart(long size) {
        LogUtils.i("SilentDownloadCallback onStart size:" + size);
    }
    
    @Override
    public void onSuccess(String path) {
        LogUtils.i("SilentDownloadCallback onSuccess path:" + path);
        this.updateManager.notifier.cancel();
        ApkInstaller.installApk(this.updateManager.getActivity(), path);
    }
}
