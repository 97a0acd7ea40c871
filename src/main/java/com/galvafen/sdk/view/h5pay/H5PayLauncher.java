/*
 * Opens the web payment dialog for a caller and relays its outcome to the SDK core. Callers fill a
 * LaunchOptions with an activity and a URL, construct the launcher, and call show(). That builds a
 * fresh dialog with this launcher as its result listener; the dialog later calls onPayResult,
 * which maps the result key to a GalvaFenCode and passes it with the message to CoreInnerSDK.
 */
package com.galvafen.sdk.view.h5pay;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenCode;

/**
 * 启动一个基于WebView的H5页面，该H5页面将根据整个流程提供支付渠道
 */
public class H5PayLauncher implements PayPageListener {

    public static LaunchOptions newOptions() {
        return new LaunchOptions();
    }

    private LaunchOptions options;

    public H5PayLauncher(LaunchOptions options) {
        this.options = options;
    }

    public void show() {
        Html5PayDialog.Builder builder = new Html5PayDialog.Builder(options.getActivity());
        // The URL must be set before build(), because build() starts loading it at once.
        builder.setUrl(options.getUrl());
        builder.setListener(this);
        builder.build().show();
    }

    @Override
    public void onPayResult(String what, String message) {
        // Keys outside the four cases keep this initial success code; in the shown code
        // notifyResult is only called with these four keys.
        int result = GalvaFenCode.CODE_PAY_SUCCESS;
        switch (what) {
            case H5PayConstants.WhatKeys.PAY_SUCCESS_KEY:
                result = GalvaFenCode.CODE_PAY_SUCCESS;
                break;
            case H5PayConstants.WhatKeys.PAY_FAIL_KEY:
                result = GalvaFenCode.CODE_PAY_FAIL;
                break;
            case H5PayConstants.WhatKeys.PAY_WAIT_KEY:
                result = GalvaFenCode.CODE_PAY_WAIT;
                break;
            case H5PayConstants.WhatKeys.PAY_CANCEL_KEY:
                result = GalvaFenCode.CODE_PAY_CANCEL;
                break;
        }
        CoreInnerSDK.getInstance().onResult(result, message);
    }

    /**
     * 打开H5界面的参数包装类
     */
    public static class LaunchOptions {
        private Activity activity;
        private String url;

        /**
         * Private, so instances come only from newOptions().
         */
        private LaunchOptions() {
        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
