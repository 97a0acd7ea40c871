/*
 * Drives the forced-upgrade screen from download events by writing directly into UpgradeFragment's
 * package-private views and fields. onStart switches the layout to the progress group and records
 * the total size, onProgress updates the bar and labels from that size, onFail restores the
 * buttons and description, and onSuccess stores the APK path and starts installation.
 */
package com.galvafen.sdk.view.fragment;

import android.view.View;
import android.widget.Toast;

import com.galvafen.sdk.common.manager.download.DownLoader;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.install.ApkInstaller;

class UpgradeDownloadCallback implements DownLoader.DownLoadCallback {
    final UpgradeFragment fragment;

    UpgradeDownloadCallback(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
        // The cancel button returns only for non-forced upgrades, matching initView, which hides
        // it when isForce is 1.
        if (fragment.upgradeInfo.getIsForce() != 1) {
            fragment.cancelButton.setVisibility(View.VISIBLE);
        }
        fragment.sureButton.setVisibility(View.VISIBLE);
        fragment.descText.setVisibility(View.VISIBLE);
        fragment.progressGroup.setVisibility(View.GONE);
        Toast.makeText(fragment.getContext(), "下载失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(float progress) {
        // Progress arrives as a 0–1 fraction and the cast truncates it, so 0.456 becomes 45; the
        // byte label uses the same percent, so a totalSize of 2,000,000 shows 900,000 bytes.
        int percent = (int) (progress * 100);
        fragment.progressBar.setProgress(percent);
        fragment.percentText.setText(percent + "%");
        fragment.fileSizeText.setText(fragment.formatSize(fragment.totalSize * percent / 100) + "/" + fragment.formatSize(fragment.totalSize));
    }

    @Override
    public void onStart(long fileTotalSize) {
        // This must happen before onProgress, which reads totalSize for the size label.
        fragment.totalSize = fileTotalSize;
        LogUtils.d("download fileTotalSize:" + fileTotalSize);
        fragment.progressGroup.setVisibility(View.VISIBLE);
        fragment.descText.setVisibility(View.GONE);
        fragment.cancelButton.setVisibility(View.GONE);
        fragment.sureButton.setVisibility(View.GONE);
        fragment.progressBar.setProgress(0);
        fragment.percentText.setText("0%");
        fragment.fileSizeText.setText("数据计算中...");
    }

    @Override
    public void onSuccess(String localFilePath) {
        LogUtils.d("download onSuccess:" + localFilePath);
        fragment.installButton.setVisibility(View.VISIBLE);
        fragment.descText.setText("下载完成！");
        fragment.progressGroup.setVisibility(View.GONE);
        fragment.apkPath = localFilePath;
        ApkInstaller.installApk(fragment.getContext(), fragment.apkPath);
    }
}
