package com.galvafen.sdk.view.h5pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import java.util.Iterator;
import java.util.Set;

/**
 * H5支付功能对话框
 */
public class Html5PayDialog extends Dialog {

    /**
     * Shared by every dialog instance and never reset: PayWebViewClient sends it as the Referer
     * and then overwrites it with each URL it loads, so its value carries over between payments.
     */
    public static String referer = "";
    private static final String TAG = "HTML5RootViewDialog";
    /**
     * Spinner driven by the page's loading callbacks; it is created lazily from show().
     */
    private ProgressDialog progressDialog;
    private PayPageListener listener;

    public Html5PayDialog(Context context, int themeResId) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    private Activity activity;
    private ImageButton backButton;
    private SafeWebView webView;

    /**
     * Runs its body only once per dialog, so later show() calls keep the first spinner.
     */
    private void initLoadingDialog() {
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        progressDialog.setCancelable(false);// 是否可以按下返回键取消
        progressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        progressDialog.setTitle("加载中请稍候...");
    }

    /**
     * 处理网页端的回调,打开或关闭对话框偶，操作返回键，通知应用
     */
    private void handleCallback(String what, String where) {
        // Only the payment-page key is acted on; any other where value, including the empty
        // default from a URL that lacks it, is only logged.
        switch (where) {
            case H5PayConstants.WhereKeys.PAY_WHERE:

                switch (what) {
                    case H5PayConstants.WhatKeys.LOADING_SHOW_KEY:
                        // Relies on show() having already created the spinner.
                        progressDialog.show();
                        break;
                    case H5PayConstants.WhatKeys.LOADING_DISMISS_KEY:
                        progressDialog.dismiss();
                        break;
                    case H5PayConstants.WhatKeys.PAY_CANCEL_KEY:
                        showCancelConfirm();
                        break;
                    case H5PayConstants.WhatKeys.PAY_SUCCESS_KEY:
                        notifyResult(H5PayConstants.WhatKeys.PAY_SUCCESS_KEY, "支付成功");
                        break;
                    case H5PayConstants.WhatKeys.PAY_FAIL_KEY:
                        notifyResult(H5PayConstants.WhatKeys.PAY_FAIL_KEY, "支付失败");
                        break;
                    case H5PayConstants.WhatKeys.PAY_WAIT_KEY:
                        notifyResult(H5PayConstants.WhatKeys.PAY_WAIT_KEY, "支付结果等待中");
                        break;
                    case H5PayConstants.WhatKeys.ENABLE_BACK_KEY:
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case H5PayConstants.WhatKeys.DISABLE_BACK_KEY:
                        // Also hides a spinner still showing before the back button is removed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        backButton.setVisibility(View.GONE);
                        break;
                    case H5PayConstants.WhatKeys.KEY_BACK_KEY:
                        showCancelConfirm();
                        break;
                }

                break;
            default:
                Log.d(TAG, "Unknown page callback");
        }
    }

    /**
     * 拦截js呼起本地功能
     *
     * @param url 触发过来的url
     * @return 是否拦截
     */
    boolean filterUrlByJs(String url) {
    	LogUtils.d("filterURLByJS#" + url);
    	
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (H5PayConstants.SCHEME_GALVAFEN.equals(scheme)) {
            //对xiyou协议做特殊处理
            if (H5PayConstants.SCHEME_PAY.equals(uri.getAuthority())) {
                // A parameter missing from the URL stays empty: an empty where falls to the logged
                // default in handleCallback, and an empty what matches no case.
                String what = "";
                String where = "";
                Set<String> set = uri.getQueryParameterNames();
                Iterator<String> iter = set.iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (key.equals("what")) {
                        what = uri.getQueryParameter(key);
                    }
                    if (key.equals("where")) {
                        where = uri.getQueryParameter(key);
                    }
                }
                handleCallback(what, where);
            }
            // Every galvafen URL returns true, so the web view never loads it, even when the
            // authority is not pay.
            return true;
        } else if (H5PayConstants.SCHEME_WEIXIN.equals(scheme) || H5PayConstants.SCHEME_ALIPAYS.equals(scheme)) {
            //如果是微信或者支付宝
            Intent intent = new Intent();
            // Hands weixin and alipays URLs to whichever app handles them; if none does,
            // startActivity throws and the catch in PayWebViewClient cancels the load.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }
        // False lets PayWebViewClient go on to load the URL itself.
        return false;
    }

    @Override
    public void onBackPressed() {
        // While BackKeyListener is installed, the back key is consumed before it can reach this
        // method.
        super.onBackPressed();
        Log.d(TAG, "onBackPressed");
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setBackButton(ImageButton backButton) {
        this.backButton = backButton;
    }

    void setWebView(SafeWebView webView) {
        this.webView = webView;
    }

    private AlertDialog.Builder confirmBuilder;

    void setListener(PayPageListener listener) {
        this.listener = listener;
    }

    /**
     * 展示取消支付确认框
     */
    final void showCancelConfirm() {
        // The builder is cached so the prompt's buttons are set up once; each call still creates
        // and shows a new AlertDialog from it.
        if (confirmBuilder == null) {
            confirmBuilder = new AlertDialog.Builder(activity);
            confirmBuilder.setTitle("提示");
            confirmBuilder.setMessage("您的订单尚未支付，是否取消支付");
            confirmBuilder.setCancelable(false);
            confirmBuilder.setPositiveButton("取消支付", new CancelPayListener(this));
            confirmBuilder.setNegativeButton("继续支付", new ContinuePayListener(this));
        }
        confirmBuilder.show();
    }

    /**
     * 通知外部执行的结果
     */
    final void notifyResult(String what, String message) {
        // A listener must be set before any result arrives; H5PayLauncher.show() registers itself
        // before the dialog is built.
        if (listener == null) {
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        } else {
            listener.onPayResult(what, message);
        }
        // Every reported result, success and wait included, closes the dialog and destroys its web
        // view.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Teardown order: stop the spinner, detach the web view from its parent, then destroy it;
        // any exception is printed, and super.dismiss() still runs in finally so the window
        // closes.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (webView != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Returns early when already showing, so the spinner and the key listener are not set up
        // twice.
        if (isShowing()) {
            return;
        }
        initLoadingDialog();
        super.show();
        // 设置Dialog的监听事件
        setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Assembles one dialog: the constructor builds the dialog and its views, setUrl and
     * setListener configure it, and build() starts loading, so setUrl must come before build().
     */
    public static class Builder {
        private Activity activity;
        private View contentView;
        private ImageButton backButton;
        private AlertDialog.Builder errorDialogBuilder;
        private String url;
        SafeWebView webView;
        Html5PayDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
            //创建Dialog，并设置样式主题
            dialog = new Html5PayDialog(this.activity,
                    android.R.style.Theme_NoTitleBar_Fullscreen);
            dialog.setActivity(this.activity);
            contentView = LayoutInflater.from(this.activity).inflate(
                    GalvaFenResourceUtils.getLayout(activity, "xy_h5_root_view"), null, false);
            backButton = contentView
                    .findViewById(GalvaFenResourceUtils.getId(activity, "xy_ic_nav_back"));
            webView = contentView
                    .findViewById(GalvaFenResourceUtils.getId(activity, "xy_h5_web_view"));
            // The dialog keeps references to the same web view and back button, so dismiss() can
            // destroy the view and callbacks can toggle the button.
            dialog.setWebView(webView);
            dialog.setBackButton(backButton);
            //设置内容显示
            dialog.setContentView(contentView);
        }

        private void initWebView() {
            backButton.setOnClickListener(new BackClickListener(this));
            webView.loadUrl(url);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // 设置可以通过js打开新的窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.bindActivity(activity, false);
            // PayWebViewClient gets this Builder, which it uses to open the error dialog and to
            // reach the dialog's URL filter.
            webView.setWebViewClient(new PayWebViewClient(this));
        }


        /**
         * 显示打开支付失败时提供的错误对话框
         *
         * @param url 重新加载执行的url
         */
        final void showErrorDialog(String url) {
            // The title, message and cancel button are set only on first use.
            if (errorDialogBuilder == null) {
                errorDialogBuilder = new AlertDialog.Builder(activity);
                errorDialogBuilder.setTitle("错误提示");
                errorDialogBuilder.setMessage("打开支付失败");
                errorDialogBuilder.setCancelable(false);
                errorDialogBuilder.setPositiveButton("取消支付", new CancelPayDialogListener(this));
            }
            // Set on each call, so refresh reloads the page that failed this time.
            errorDialogBuilder.setNegativeButton("刷新页面", new RefreshPageListener(this, url));
            errorDialogBuilder.show();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Loads the URL right away, so setUrl must be called first.
         */
        public Html5PayDialog build() {
            initWebView();
            return dialog;
        }

        /**
         * Not chainable, unlike setUrl; it sets the listener directly on the dialog.
         */
        public void setListener(PayPageListener listener) {
            this.dialog.setListener(listener);
        }

        /**
         * True only for the release strings 4.4.2, 4.4.3 and 4.4.4; "4.4" or "4.4.1" give false,
         * so those versions still get the Referer header.
         */
        final boolean isKitKat() {
            return "4.4.2".equals(android.os.Build.VERSION.RELEASE)
                    || "4.4.3".equals(android.os.Build.VERSION.RELEASE)
                    || "4.4.4".equals(android.os.Build.VERSION.RELEASE);
        }
    }
}
