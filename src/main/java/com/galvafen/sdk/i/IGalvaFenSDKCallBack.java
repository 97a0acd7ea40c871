package com.galvafen.sdk.i;

public interface IGalvaFenSDKCallBack {
    /**
     * These codes are not in numeric order: 1000051 juvenile, 1000052 teenagers, 1000053 youth.
     */
    int CODE_ANT_ADDICTION_JUVENILE = 1000051;//未成年
    int CODE_ANT_ADDICTION_YOUTH= 1000053;//青年
    int CODE_ANT_ADDICTION_TEENAGERS = 1000052;//少年
    int CODE_ANT_ADDICTION_ADULTHOOD = 1000054;//成年
    int CODE_ANT_ADDICTION_EXISTENCE = 1000050;//未实名过用户

    /**
     * CODE_PAY_SUCCESS has six digits, while the other pay codes have seven.
     */
    int CODE_PAY_SUCCESS = 100009;//渠道SDK 支付成功
    int CODE_PAY_FAIL = 1000010;//渠道SDK 支付失败
    int CODE_PAY_WAIT = 1000011;//渠道SDK 支付等待
    int CODE_PAY_CANCEL = 1000012;//渠道SDK 支付取消

    /**
     * Status values passed to the result callbacks below.
     */
    int STATUS_SUCCESS = 1;
    int STATUS_FAIL = 0;

    void onInitResult(int status, String data);

    /**
     * SDK登录回调
     *
     * @param status 0=失败 1=成功
     * @param uid    用户唯一标识
     * @param sid    Session ID
     * @param data   json字符串
     * @param isSwitchAccount
     */
    void onLoginResult(int status, String uid, String sid, String data, boolean isSwitchAccount);

    /**
     * SDK注销回调
     *
     * @param status 0=失败 1=成功
     */
    void onLogoutResult(int status, String msg);

    /**
     * 退出结果回调
     *
     * @param status 0=失败 1=成功
     */
    void onExitResult(int status);
    /**
     * 支付结果回调
     * @param status 0=失败 1=成功
     */
    void onPayResult(int status, String payMessage);

    /**
     * 防沉迷
     *
     * @param status int 权限状态码,状态码如下:
     *               成年用户：1000054
     *               未实名过用户：1000050
     *               未成年用户：1000051
     *               少年用户：1000052
     *               青年用户：1000053
     */
    void onUserAuthResult(int status);

    /**
     * 获取服务器列表结果
     *
     * @param status :1=成功 0=失败
     * @param data   : 对应的服务器数据
     */
    void onServerListResult(int status, String data, String message);
}
