/*
 * Retrofit callback for the server-list request. A transport failure is reported as
 * CODE_SERVER_FAIL with the error message, and any HTTP response body goes to handleServerList.
 */
package com.galvafen.sdk.manager;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenCode;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ServerListCallback implements Callback<JSONObject> {
    final ServerListManager manager;
    
    ServerListCallback(ServerListManager serverListManager) {
        this.manager= serverListManager;
    }
    
    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_SERVER_FAIL, t.getMessage());
    }
    
    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
		// Retrofit calls onResponse for error statuses too, and there body() is null.
		// handleServerList then throws and reports CODE_SERVER_FAIL from its catch.
		this.manager.handleServerList(response.body());
    }
}
