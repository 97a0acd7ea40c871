/*
 * Launch splash screen that shows an optional full-screen image, can show the privacy policy, and
 * coordinates startup with a two-count latch. onCreate sizes the UI for the current orientation,
 * hides the system bars and posts splash messages to SplashHandler. SplashWaitTask runs on its own
 * thread with this activity. The policy path counts the latch down once: either at once when no
 * policy is needed, or when the policy screen returns a result. startInitTask later runs
 * SplashMainTask through AndroidUiExecutorUtils.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.galvafen.sdk.common.autosize.AutoSize;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.common.utils.DensityUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.manager.PermissionManager;
import com.galvafen.sdk.manager.PrivacyPolicyManager;

import java.util.concurrent.CountDownLatch;

public class GalvaFenSplashActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Any failure to load the id, including a missing resource, counts as absent.
     */
    private boolean hasDrawable(int resId) {
        try {
            return getResources().getDrawable(resId) != null;
        } catch (Exception e) {
            return false;
        }
    }

    Handler splashHandler = new SplashHandler(this);

    protected void hideSystemUi() {
        try {
            // Between Honeycomb and KitKat, both exclusive, only the hide-navigation and
            // fullscreen flags apply. KitKat and later add sticky immersive mode, and older
            // versions change nothing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View splashView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initLatch.countDown();
    }

    private View createSplashView() {
        View result = new View(this);
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return result;
    }

    private final String flashScreenKey = "xy_splash_flash_screen";
    final String healthAdviceKey = "xy_splash_health_advice";
    private final int splashDelayMs = 1500;
    final int adviceDelayMs = 1500;
    private final int policyRequestCode = 300;

    final void startInitTask() {
        AndroidUiExecutorUtils.execute(new SplashMainTask(this));
    }

    /**
     * Two countDown calls are needed before anything waiting on the latch proceeds; this class
     * supplies one, in onCreate or in onActivityResult.
     */
    CountDownLatch initLatch = new CountDownLatch(2);

    /**
     * Fades the splash view over 300 ms and keeps the end alpha afterwards; for example, 0 to 1
     * fades it in.
     */
    public void fadeSplash(int startAlpha, int endAlpha) {
        AlphaAnimation appearAnimation = new AlphaAnimation(startAlpha, endAlpha);
        appearAnimation.setFillAfter(true);
        appearAnimation.setDuration(300L);
        splashView.startAnimation(appearAnimation);
    }

    public void logMessage(String message) {
        Log.d("qinghe_log", message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLand = DensityUtils.isLand(this);
        // The design sizes swap width and height with orientation: 812 by 375 in landscape, 375 by
        // 812 in portrait.
        AutoSize.getInstance().init(getApplication(), isLand ? 812f : 375f, isLand ? 375f : 812f, isLand ? 685f : 375f
        , isLand);
        overridePendingTransition(0, 0);
        hideSystemUi();
        splashView = createSplashView();
        setContentView(splashView);
        PermissionManager.getInstance().init(this);

        int flashScreenResId = GalvaFenResourceUtils.getDrawable(this, flashScreenKey);

        // With a splash image, message 1 is sent after 1500 ms; without one, message 2 is sent at
        // once.
        if (hasDrawable(flashScreenResId)) {
            splashView.setBackgroundResource(flashScreenResId);
            splashHandler.sendEmptyMessageDelayed(1, this.splashDelayMs);
        } else {
            splashHandler.sendEmptyMessage(2);
        }

        SplashWaitTask waitTask = new SplashWaitTask(this);
        new Thread(waitTask).start();

        if (!PrivacyPolicyManager.isShowed(this) && DeviceUtils2.isShowPolicy()) {
            PrivacyPolicyManager.show(this, policyRequestCode);
        } else {
            initLatch.countDown();
        }
    }
}
