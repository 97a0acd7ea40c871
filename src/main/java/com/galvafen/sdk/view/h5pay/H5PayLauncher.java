package com.galvafen.sdk.view.h5pay;

import android.app.Activity;

import com.galvafen.sdk.CoreInnerSDK;

/**
 * 启动一个基于WebView的H5页面，该H5页面将根据整个流程提供支付渠道
 */
public class H5PayLauncher implements PayPageListener {

    public static LaunchOptions newBuilder() {
        return new LaunchOptions();
    }

    private LaunchOptions builder;

    public H5PayLauncher(LaunchOptions builder) {
        this.builder = builder;
    }

    public void show2() {
        Html5PayDialog.Builder b2 = new Html5PayDialog.Builder(builder.getActivity());
        b2.setUrl(builder.getUrl());
        b2.setListener(this);
        b2.build().show();
    }

    @Override
    public void onPayResult(String what, String message) {
        int result = 100009;
        switch (what) {
            case H5PayConstants.WhatKeys.PAY_SUCCESS_KEY:
                result = 100009;
                break;
            case H5PayConstants.WhatKeys.PAY_FAIL_KEY:
                result = 1000010;
                break;
            case H5PayConstants.WhatKeys.PAY_WAIT_KEY:
                result = 1000011;
                break;
            case H5PayConstants.WhatKeys.PAY_CANCEL_KEY:
                result = 1000012;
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
