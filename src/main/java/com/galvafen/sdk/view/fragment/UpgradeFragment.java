/*
 * Offers an app upgrade described by a VariableSetting.Upgrade, downloads the APK and hands it to
 * ApkInstaller. initView binds the views and reads the upgrade from the arguments, and the confirm
 * button builds a DownLoadConfig and starts DownLoadManager. When isForce is 1 the screen stays
 * open and UpgradeDownloadCallback updates these package-private fields in place. Otherwise
 * SilentUpdateManager shows a notification and receives the callbacks, and the activity closes.
 * onPause and onResume forward to DownLoadManager.
 */
package com.galvafen.sdk.view.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.manager.download.DownLoadConfig;
import com.galvafen.sdk.common.manager.download.DownLoadManager;
import com.galvafen.sdk.common.manager.download.DownLoader;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.entity.VariableSetting;
import com.galvafen.sdk.install.ApkInstaller;
import com.galvafen.sdk.manager.SilentUpdateManager;
import com.galvafen.sdk.view.BaseFragment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用升级
 */
public class UpgradeFragment extends BaseFragment implements View.OnClickListener {
    public static final String UPGRADE_KEY = "UPGRADE";
    View cancelButton;
    View sureButton;
    /**
     * Read in initView, and isCancelable and onClick depend on it, so both run only after the view
     * has been initialised.
     */
    VariableSetting.Upgrade upgradeInfo;
    TextView descText, percentText, fileSizeText;
    ProgressBar progressBar;
    View progressGroup;
    View installButton;
    /**
     * Set by UpgradeDownloadCallback.onStart and read by onProgress to label the downloaded and
     * total sizes.
     */
    long totalSize;
    DownLoader.DownLoadCallback downloadCallback = new UpgradeDownloadCallback(this);
    /**
     * Stays null until a forced download succeeds, and the install button is made visible only at
     * that point.
     */
    String apkPath = null;

    public static Fragment newInstance(VariableSetting.Upgrade upgrade) {
        Fragment fragment = new UpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UPGRADE_KEY, upgrade);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return GalvaFenResourceUtils.getLayout(getContext(), "xy_fragment_app_upgrade");
    }

    @Override
    public boolean isTitleHidden() {
        return !isTitleVisible();
    }

    /**
     * Rounds up to two decimals in MB and falls back to KB when the MB value is not above 1.0. For
     * example, 1,048,577 bytes gives 1.01MB, while exactly 1,048,576 gives 1.0 and so prints
     * 1024.0KB, and 512,000 gives 500.0KB.
     */
    String formatSize(long size) {
        String str;
        BigDecimal data = new BigDecimal(size);
        BigDecimal mb = new BigDecimal(1024 * 1024);
        float sizeInMb = data.divide(mb, 2, BigDecimal.ROUND_UP).floatValue();
        if (sizeInMb > 1.0f) {//超过1MB
            str = sizeInMb + "MB";
        } else {
            BigDecimal kb = new BigDecimal(1024);
            str = data.divide(kb, 2, BigDecimal.ROUND_UP).floatValue() + "KB";
        }
        return str;
    }


    private String getApkPath() {
        // Saves into the app's external Downloads directory with the version code in the name, so
        // version code 12 becomes game_12.apk.
        return CoreInnerSDK.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "game_" + upgradeInfo.getVersionCode() + ".apk";
    }

    @Override
    public void initView(View rootView) {
        descText = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "desc"));
        progressBar = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "progress_bar"));
        percentText = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "percent"));
        fileSizeText = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "file_size"));
        progressGroup = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "progress_bar_group"));
        cancelButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "cancel"));
        sureButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "sure"));
        installButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "install"));
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
        upgradeInfo = getArguments().getParcelable(UPGRADE_KEY);
        if (upgradeInfo.getIsForce() == 1) {//强制更新隐藏取消按钮
            cancelButton.setVisibility(View.GONE);
        }
        descText.setText(upgradeInfo.getDesc());
        progressBar.setMax(100);
        // The manager must be initialised before onClick starts a download, and it is given the
        // application context rather than the activity.
        DownLoadManager.getInstance().init(getContext().getApplicationContext());
    }

    @Override
    public boolean isCancelable() {
        // A forced upgrade (isForce == 1) cannot be dismissed, which matches the hidden cancel
        // button.
        return upgradeInfo.getIsForce() != 1;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            getActivity().finish();
        } else if (v == sureButton) {
            DownLoadConfig config = new DownLoadConfig();
            config.setSavePath(getApkPath());
            config.setDownloadUrl(upgradeInfo.getDownload());
            // The callback chosen here decides who sees progress: this fragment's
            // UpgradeDownloadCallback for forced upgrades, and the notification's callback
            // otherwise.
            if (upgradeInfo.getIsForce() == 1) {//强制更新无通知栏
                config.setDownloadCallback(downloadCallback);
            } else {
                SilentUpdateManager.getInstance().showNotification();
                config.setDownloadCallback(SilentUpdateManager.getInstance().getCallback());
            }
            DownLoadManager.getInstance().startDownload(config);
            if (upgradeInfo.getIsForce() != 1) {//非强制更新使用通知栏
                // For optional upgrades the screen closes right after the download starts, and
                // progress continues through the notification callback.
                getActivity().finish();
                DownLoadManager.getInstance().onPause();
            }
        } else if (v == installButton) {
            ApkInstaller.installApk(getContext(), apkPath);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DownLoadManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DownLoadManager.getInstance().onResume();
    }
}
