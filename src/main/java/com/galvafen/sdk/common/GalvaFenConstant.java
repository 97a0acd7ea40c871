/*
 * Holds string keys for stored settings, user data and payment fields, plus integer codes for
 * screen orientation. Each key is only a name, so a value written under one must be read back
 * under the same string.
 */
package com.galvafen.sdk.common;

public class GalvaFenConstant {


    //服务器
    public static final String KEY_HOST_DEBUG="key_host_debug";

    //横竖屏
    public static final String KEY_ORIENTATION="key_orientation";

    /**
     * Orientation codes run from 1 to 3, so 0 matches none of them.
     */
    public static final int ORIENTATION_LANDSCAPE=1;
    public static final int ORIENTATION_PORTRAIT=2;
    public static final int ORIENTATION_AUTO=3;
    //横竖屏
    public static final String KEY_IS_LANDSCAPE="key_isLandScape";
    //appid
    public static final String KEY_APPID = "key_appID";
    //appkey
    public static final String KEY_APPKEY= "key_appKey";
    //appSecret
    public static final String KEY_APPSECRET = "key_appSecret";
    //浮窗
    public static final String KEY_SHOW_FLOAT = "key_showFloatView";
    //调试状态
    public static final String KEY_IS_DEBUG = "key_isDebugState";
    //本地用户信息
    public static final String KEY_SDK_USER_INFO = "key_sdk_user_info";
    //防沉迷信息回调
    public static final String KEY_ANTIADDICTION = "antiaddiction";

    /**
     * 支付数据
     */
    public static final String GALVAFEN_KEY_USERNAME = "galvafen_key_username";
    /**
     * Its string ends in 'token2', unlike its name, so a value kept under plain
     * 'galvafen_key_token' is a different entry from this one.
     */
    public static final String GALVAFEN_KEY_TOKEN = "galvafen_key_token2";
    /**
     * From GALVAFEN_KEY_USERNAME down, each key text is 'galvafen_key_' plus the field name. That
     * prefix keeps these keys apart from the 'key_'-prefixed settings above.
     */
    public static final String GALVAFEN_KEY_USER_ID = "galvafen_key_user_id";
    public static final String GALVAFEN_KEY_EXTENSION = "galvafen_key_extension";
    public static final String GALVAFEN_KEY_PAY_METHODS = "galvafen_key_pay_methods";
    public static final String GALVAFEN_KEY_IS_FIXED_PAY = "galvafen_key_is_fixed_pay";
    public static final String GALVAFEN_KEY_PAYMENT_TYPE = "galvafen_key_payment_type";
    public static final String GALVAFEN_KEY_SERVER_ID = "galvafen_key_server_id";
    public static final String GALVAFEN_KEY_SERVER_NAME = "galvafen_key_server_name";
    public static final String GALVAFEN_KEY_MONEY = "galvafen_key_money";
    public static final String GALVAFEN_KEY_CURRENCY = "galvafen_key_currency";
    public static final String GALVAFEN_KEY_PRODUCT_ID = "galvafen_key_product_id";
    public static final String GALVAFEN_KEY_PRODUCT_NAME = "galvafen_key_product_name";
    public static final String GALVAFEN_KEY_PRODUCT_DESC = "galvafen_key_product_desc";
    public static final String GALVAFEN_KEY_CP_ORDER_NO = "galvafen_key_cp_order_no";
    public static final String GALVAFEN_KEY_PASSWORD = "galvafen_key_password";
}
