package com.galvafen.sdk.view.h5pay;

/**
 * H5支付页面常量定义
 */
public final class H5PayConstants {

    /**
     * 协议定义
     */

    public static final String SCHEME_GALVAFEN = "galvafen";

    /**
     * Navigations with this scheme, or with alipays, are handed to an external app through
     * ACTION_VIEW.
     */
    public static final String SCHEME_WEIXIN = "weixin";

    public static final String SCHEME_ALIPAYS = "alipays";

    /**
     * The authority that marks a galvafen URL as a page callback.
     */
    public static final String SCHEME_PAY = "pay";



    /**
     * 页面所属定义
     */

    public final class WhereKeys {
        /**
         * 支付页面关键字
         */
        public static final String PAY_WHERE = "WHERE_PAY";
        /**
         * 其他页面关键字
         */
        public static final String OTHERS_WHERE = "WHERE_OTHERS";
    }


    /**
     * 页面操作定义
     */
    public final class WhatKeys {
        public static final String LOADING_SHOW_KEY = "WHAT_LOADING_SHOW";

        public static final String LOADING_DISMISS_KEY = "WHAT_LOADING_DISMISS";

        public static final String PAY_FAIL_KEY = "WHAT_PAY_FAIL";

        public static final String PAY_CANCEL_KEY = "WHAT_PAY_CANCEL";

        public static final String PAY_SUCCESS_KEY = "WHAT_PAY_SUCCESS";

        public static final String PAY_WAIT_KEY = "WHAT_PAY_WAIT";

        public static final String REFERER_KEY = "WHAT_REFERER";
        /**
         * 按返回键
         */
        public static final String KEY_BACK_KEY = "WHAT_KEY_BACK";
        /**
         * 显示返回键
         */
        public static final String ENABLE_BACK_KEY = "WHAT_ENABLE_BACK";
        /**
         * 不显示返回按钮
         */
        public static final String DISABLE_BACK_KEY = "WHAT_DISABLE_BACK";
    }

    /**
     * 占位常量关键字定义
     */
    public final class PlaceholderKeys {
    }
}
