/*
 * Shows a full-screen popup holding a web view that runs a payment page, and turns the page's
 * requests into dialogs and results for the caller. One shared instance is configured through
 * setActivity, setListener and setUrl; build() then measures the screen, inflates the layout,
 * starts loading the URL and prepares the loading dialog, and show() displays the popup over the
 * Activity. The page reaches this class through URLs passed to filterUrl: pay URLs carry
 * what/where query parameters that dispatchPageEvent maps to the loading dialog, the back button,
 * the unpaid prompt or a result for the listener, while two wallet schemes are handed to the
 * system. backPressFlag gates dismiss(), so the window closes, destroying its web view, once
 * sendResult or forceDismiss clears the flag.
 */
package com.galvafen.sdk.view.h5pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import java.util.Iterator;

@SuppressWarnings("unused")
public class H5PayWindow extends PopupWindow {
    private static final String TAG = "HTML5RootView";
    /**
     * Created eagerly and returned by getInstance; every setter and build() return this same
     * object, so its fields carry over from one payment to the next.
     */
    private static H5PayWindow instance = new H5PayWindow();

    /* variables related to android layout */
    private View rootView;
    private int screenWidth;
    private int screenHeight;
    private Activity activity;
    private String url;
    private PayPageListener listener;
    private ImageButton backButton;
    private ProgressDialog loadingDialog;
    /**
     * Package-visible so ErrorRefreshListener can reload it; each build() replaces it and a real
     * dismiss() destroys it.
     */
    SafeWebView webView;
    /**
     * Both builders are created lazily for the current Activity and reused; setActivity drops them
     * when the Activity changes.
     */
    private AlertDialog.Builder unpaidDialogBuilder;
    private AlertDialog.Builder errorDialogBuilder;

    /* variables related to android flow */
    /**
     * while true, dismiss() does nothing; it is cleared right before the window is really closed
     */
    boolean backPressFlag = true;

    /**
     * Private, so the shared instance is the only one and callers reach it through getInstance.
     */
    private H5PayWindow() {
    }

    public static H5PayWindow getInstance() {
        return instance;
    }

    /**
     * Acts only when where matches PAY_WHERE; inside that case an unrecognised what is silently
     * ignored, and any other where is only logged. Cancel and key-back requests ask the user
     * through the unpaid prompt instead of closing, while success, fail and wait go through
     * sendResult, which closes the window.
     */
    private void dispatchPageEvent(String what, String where) {
        switch (where) {
            case H5PayConstants.WhereKeys.PAY_WHERE:
                switch (what) {
                    case H5PayConstants.WhatKeys.LOADING_SHOW_KEY:
                        loadingDialog.show();
                        break;
                    case H5PayConstants.WhatKeys.LOADING_DISMISS_KEY:
                        loadingDialog.dismiss();
                        break;
                    case H5PayConstants.WhatKeys.PAY_CANCEL_KEY:
                        showUnpaidDialog();
                        break;
                    case H5PayConstants.WhatKeys.PAY_SUCCESS_KEY:
                        sendResult(H5PayConstants.WhatKeys.PAY_SUCCESS_KEY, "支付成功");
                        break;
                    case H5PayConstants.WhatKeys.PAY_FAIL_KEY:
                        sendResult(H5PayConstants.WhatKeys.PAY_FAIL_KEY, "支付失败");
                        break;
                    case H5PayConstants.WhatKeys.PAY_WAIT_KEY:
                        sendResult(H5PayConstants.WhatKeys.PAY_WAIT_KEY, "支付结果等待中");
                        break;
                    case H5PayConstants.WhatKeys.KEY_BACK_KEY:
                        showUnpaidDialog();
                        break;
                    case H5PayConstants.WhatKeys.ENABLE_BACK_KEY:
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case H5PayConstants.WhatKeys.DISABLE_BACK_KEY:
                        backButton.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                Log.d(TAG, "Unknown page callback");
        }
    }

    /**
     * Reports to the listener, then closes for real by clearing backPressFlag before dismiss().
     * With no listener it throws before the flag changes, so the window stays open.
     */
    final void sendResult(String what, String message) {
        if (listener == null) {
            // listener must not be null
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        }
        listener.onPayResult(what, message);
        backPressFlag = false;
        dismiss();
    }

    /**
     * Returns true for URLs handled here: any URL with the SDK scheme, even when its authority is
     * not the pay one, and the two wallet schemes, which the Activity opens with an ACTION_VIEW
     * intent. Any other scheme returns false and nothing is done.
     */
    final boolean filterUrl(String url) {
        LogUtils.d("filterURLByJS#" + url);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (H5PayConstants.SCHEME_GALVAFEN.equals(scheme)) {
            if (H5PayConstants.SCHEME_PAY.equals(uri.getAuthority())) {
                // Keys other than what and where are skipped, a missing one stays an empty string,
                // and a repeated key yields its first value; for example ?where=W&what=X&x=1
                // dispatches what X with where W.
                Iterator<String> iterator = uri.getQueryParameterNames().iterator();
                String what = "";
                String where = "";
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equals("what")) {
                        what = uri.getQueryParameter(key);
                    }
                    if (key.equals("where")) {
                        where = uri.getQueryParameter(key);
                    }
                }
                dispatchPageEvent(what, where);
            }
            return true;
        } else if (H5PayConstants.SCHEME_WEIXIN.equals(scheme) || H5PayConstants.SCHEME_ALIPAYS.equals(scheme)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * The dialog is not cancelable, so the user has to pick cancel or refresh to close it.
     */
    final void showOpenPayErrorDialog(String url) {
        if (errorDialogBuilder == null) {
            errorDialogBuilder = new AlertDialog.Builder(activity);
            errorDialogBuilder.setTitle("错误提示");
            errorDialogBuilder.setMessage("打开支付失败");
            errorDialogBuilder.setCancelable(false);
            errorDialogBuilder.setPositiveButton("取消支付", new ErrorCancelListener(this));
        }
        // Set on each call, so refresh reloads the page that failed this time.
        errorDialogBuilder.setNegativeButton("刷新页面", new ErrorRefreshListener(this, url));
        errorDialogBuilder.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        rootView = LayoutInflater
                .from(activity)
                .inflate(
                        GalvaFenResourceUtils.getLayout(activity, "xy_h5_root_view"),
                        null,
                        false);
        backButton = rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_ic_nav_back"));
        webView = rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_h5_web_view"));

        setupWebView();
    }

    /**
     * Sizes the popup to the measured screen, so measureScreen must run first, as build() ensures.
     * backPressFlag is reset to true so dismiss() is blocked again for the new page.
     */
    private void setupPopup() {
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);

        initViews();

        this.setContentView(rootView);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        backPressFlag = true;
    }

    private void measureScreen() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private void initLoadingDialog() {
        // Keeps one dialog per Activity; setActivity clears it when the Activity changes, so a new
        // one is built here.
        if (loadingDialog != null) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setTitle("加载中请稍候...");
    }

    /**
     * Not cancelable, so the prompt closes only through its buttons: cancel ends the payment
     * through UnpaidCancelListener, continue just closes the prompt. Each builder show() makes a
     * new dialog.
     */
    final void showUnpaidDialog() {
        if (unpaidDialogBuilder == null) {
            unpaidDialogBuilder = new AlertDialog.Builder(activity);
            unpaidDialogBuilder.setTitle("提示");
            unpaidDialogBuilder.setMessage("您的订单尚未支付，是否取消支付");
            unpaidDialogBuilder.setCancelable(false);
            unpaidDialogBuilder.setPositiveButton("取消支付", new UnpaidCancelListener(this));
            unpaidDialogBuilder.setNegativeButton("继续支付", new UnpaidContinueListener(this));
        }
        unpaidDialogBuilder.show();
    }

    /**
     * Needs url set before build(), since the page load starts here; the back button is wired to
     * the unpaid prompt, and a plain WebViewClient keeps page navigation inside this web view.
     */
    private void setupWebView() {
        backButton.setOnClickListener(new BackButtonListener(this));
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.bindActivity(activity, false);
        webView.setWebViewClient(new android.webkit.WebViewClient());
    }

    /**
     * Returns the shared instance so calls can be chained; passing the same Activity again keeps
     * its cached dialogs.
     */
    H5PayWindow setActivity(Activity activity) {
        // Dialogs built for another Activity are built again for this one.
        if (this.activity != activity) {
            loadingDialog = null;
            unpaidDialogBuilder = null;
            errorDialogBuilder = null;
        }
        this.activity = activity;
        return instance;
    }

    /**
     * Must be set before any result arrives, or sendResult throws.
     */
    H5PayWindow setListener(PayPageListener listener) {
        this.listener = listener;
        return instance;
    }

    H5PayWindow setUrl(String url) {
        this.url = url;
        return instance;
    }

    /**
     * Must follow setActivity and setUrl: it measures the screen through the Activity, inflates a
     * fresh layout and web view that start loading the URL, and creates the loading dialog if this
     * Activity has none.
     */
    H5PayWindow build() {
        measureScreen();
        setupPopup();
        initLoadingDialog();
        return instance;
    }

    /**
     * Throws if build() never ran, and returns without a second showAtLocation if the popup is
     * already showing.
     */
    void show() {
        if (webView == null) {
            throw new NullPointerException("the fucking webview object is null , what happen!");
        }
        if (this.isShowing()) {
            return;
        }
        this.showAtLocation(
                activity.getWindow().getDecorView(),
                Gravity.NO_GRAVITY,
                screenWidth,
                screenHeight);
    }

    /**
     * Closes the window without reporting any result; does nothing if it is not showing.
     */
    public void forceDismiss() {
        if (this.isShowing()) {
            backPressFlag = false;
            dismiss();
        }
    }

    /**
     * Also reached when the popup asks to close by itself, as on a back press while focusable;
     * with the flag set that request is ignored. Once the flag is cleared it closes the popup,
     * then hides, empties and destroys the web view, which build() must replace before the next
     * show().
     */
    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss#bPressBackCode-->" + backPressFlag);
        if (!backPressFlag) {
            super.dismiss();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            // 销毁 WebView 对象
            webView.destroy();
        }
    }
}
