/*
 * Finishes a login off the network thread: it reads the user from the response, records progress
 * tags and a websocket event, reports success to the game, stores the user, then shows the float
 * menu. Any exception in these steps, such as a null body, is reported as a failed login instead.
 */
package com.galvafen.sdk.login;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenGameSDK;
import retrofit2.Response;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.entity.GalvaFenUserModel;
import com.galvafen.sdk.i.IGalvaFenSDKCallBack;

class LoginSuccessTask implements Runnable {

    final LoginResponseCallback callback;
    final Response<GalvaFenUserModel> response;

    LoginSuccessTask(LoginResponseCallback callback, Response<GalvaFenUserModel> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            GalvaFenUserModel newGalvaFenUser = response.body();
            GameDataSDK.getInstance().addTag(2150, true);

            JSONObject opData = new JSONObject();
            opData.put("op_type", 10200);
            opData.put("user_id", newGalvaFenUser.getOpenid());
            GameDataSDK.getInstance().wsSend(opData.toJSONString());

            // isAccountChanged runs before setUser replaces the stored user, so it compares the
            // new openid with the previous login's. Moving setUser above this call would always
            // report false.
            callback.handler.callback.onLoginResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, newGalvaFenUser.getOpenid(), newGalvaFenUser.getToken(),
                    "Login success", callback.handler.isAccountChanged(newGalvaFenUser));
            CoreInnerSDK.getInstance().setUser(newGalvaFenUser);

            GameDataSDK.getInstance().addTag(2200, true);

            GalvaFenGameSDK.getInstance().showFloatMenu();
        } catch (Exception e) {
            LogUtils.e(e);
            callback.handler.callback.onLoginResult(IGalvaFenSDKCallBack.STATUS_FAIL, "", "", "Get accessToken error!", callback.handler.isAccountChanged(null));
        }
    }
}
