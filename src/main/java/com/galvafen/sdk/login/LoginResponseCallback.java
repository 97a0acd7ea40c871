/*
 * Retrofit callback for the oauth token request. A transport failure is reported straight to the
 * game as a failed login. Any HTTP response is handed to LoginSuccessTask on the SDK's thread
 * pool.
 */
package com.galvafen.sdk.login;

import com.galvafen.sdk.common.manager.ThreadPoolExecutorOwn;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.galvafen.sdk.entity.GalvaFenUserModel;
import com.galvafen.sdk.i.IGalvaFenSDKCallBack;

class LoginResponseCallback implements Callback<GalvaFenUserModel> {

    final SdkResultHandler handler;

    LoginResponseCallback(SdkResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call<GalvaFenUserModel> call, Throwable t) {
        handler.callback.onLoginResult(IGalvaFenSDKCallBack.STATUS_FAIL, "", "", "Get accessToken error!", handler.isAccountChanged(null));
    }

    @Override
    public void onResponse(Call<GalvaFenUserModel> call, Response<GalvaFenUserModel> response) {
        // Error responses land here too; their null body makes LoginSuccessTask throw and report
        // failure from its catch.
        ThreadPoolExecutorOwn.executeRunnable(new LoginSuccessTask(this,response));
    }
}
