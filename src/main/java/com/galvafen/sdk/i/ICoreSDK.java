package com.galvafen.sdk.i;

import android.app.Activity;
import android.content.Intent;

/**
 * sdk抽象接口
 */
public interface ICoreSDK extends ISDK {

    /**
     * sdk 初始化
     * @param activity
     * @param callBack
     */
    void init(Activity activity, IGalvaFenSDKCallBack callBack);
    /**
     * 请求可用服务器列表
     */
    void requestAvailableServer();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void killProcess();

    /**
     * Returns the client description as a String.
     */
    String getClientInfo();

    /**
     * 是否有注销功能
     * @return
     */
    boolean hasLogout();

    /**
     * 是否有切换账号功能
     * @return
     */
    boolean hasSwitchLogin();

    /**
     * 是否有用户中心
     * @return
     */
    boolean hasAccountCenter();

    /**
     * 当前登录流程标识
     * @return
     */
    int getCurrFlag();
}
