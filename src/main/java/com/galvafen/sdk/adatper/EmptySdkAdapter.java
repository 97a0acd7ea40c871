/*
 * Implements these ISDK methods with empty bodies, so a subclass overrides only the calls it
 * handles. SdkAdapter extends it and overrides pay and submitExtraData; the other calls stay
 * no-ops.
 */
package com.galvafen.sdk.adatper;

import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.entity.PayParams;
import com.galvafen.sdk.i.ISDK;

public class EmptySdkAdapter implements ISDK {
    @Override
    public void authAntiAddiction() {

    }

    @Override
    public void pay(PayParams params) {

    }

    @Override
    public void submitExtraData(UserExtraData data) {

    }

    @Override
    public void showFloatMenu() {

    }

    @Override
    public void hideFloatMenu() {

    }

    @Override
    public void showAccountCenter() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

}
