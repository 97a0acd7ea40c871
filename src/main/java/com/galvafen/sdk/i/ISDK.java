/*
 * Common user-facing operations shared by ICoreSDK and IChannel: login, payment, exit, extra user
 * data submission, account actions, the anti-addiction check and the floating menu.
 */
package com.galvafen.sdk.i;

import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.entity.PayParams;

public interface ISDK extends IBaseListener {
    void login();

    void pay(PayParams payParams);

    void exit();

    void submitExtraData(UserExtraData userExtraData);

    void logout();

    void switchLogin();

    void showAccountCenter();

    void authAntiAddiction();

    void showFloatMenu();

    void hideFloatMenu();
}
