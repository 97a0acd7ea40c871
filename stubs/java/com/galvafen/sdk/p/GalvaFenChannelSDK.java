/*
 * Stand-in for the channel SDK (sign-in and billing service) that PluginLoader loads. It signs in
 * one of two local accounts and reports every outcome through CoreInnerSDK.onResult with the
 * codes SdkResultHandler maps. Pay answers unpaid unless a test's own call to setPaidForTest
 * says otherwise; it checks no real name.
 */
package com.galvafen.sdk.p;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.adatper.IChannelAdapter;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.entity.PayParams;
import com.galvafen.sdk.i.IChannel;

public class GalvaFenChannelSDK extends IChannelAdapter implements IChannel {

    private static volatile boolean paidForTest;

    private int account = 1;

    /**
     * Only a test calls this: the next pays answer paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    private static void report(int code, String message) {
        CoreInnerSDK.getInstance().onResult(code, message);
    }

    private String accountToken() {
        return "{\"account\":\"standin-account-" + account + "\",\"channel\":\"standin\"}";
    }

    @Override
    public void init() {
        report(100001, "channel init success");
    }

    @Override
    public void login() {
        report(100003, accountToken());
    }

    @Override
    public void switchLogin() {
        account = account == 1 ? 2 : 1;
        report(100003, accountToken());
    }

    @Override
    public void logout() {
        report(1000016, "logout success");
    }

    @Override
    public void exit() {
        report(-1, "exit");
    }

    @Override
    public void pay(PayParams payParams) {
        if (paidForTest) {
            report(100009, "paid");
        } else {
            report(1000010, "unpaid");
        }
    }

    @Override
    public void authAntiAddiction() {
        report(1000050, "no real name checked");
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        LogUtils.d("channel got extra data " + userExtraData.getDataType());
    }

    @Override
    public void showFloatMenu() {
        LogUtils.d("channel float menu shown");
    }

    @Override
    public void hideFloatMenu() {
        LogUtils.d("channel float menu hidden");
    }
}
