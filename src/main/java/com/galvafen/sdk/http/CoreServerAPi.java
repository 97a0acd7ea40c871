/*
 * Declares the Retrofit endpoints the core SDK calls: the server list, the init configuration, the
 * age note and the token exchange. Every method carries BasicParameter with CoreBasicParameter and
 * Signature, so each request is handed to the SDK's own Retrofit extensions for the common
 * parameters and a signature. The HOST annotation picks the base URL for each method separately.
 */
package com.galvafen.sdk.http;

import com.alibaba.fastjson.JSONObject;
import retrofit2.Call;
import com.galvafen.sdk.common.retrofit2.http.BasicParameter;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import com.galvafen.sdk.common.retrofit2.http.HOST;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.galvafen.sdk.common.retrofit2.http.Signature;
import com.galvafen.sdk.entity.VariableSetting;
import com.galvafen.sdk.entity.GalvaFenUserModel;

public interface CoreServerAPi {
    @BasicParameter(dataClass = CoreBasicParameter.class)
    @HOST("https://apistatic.gamesdk.example/")
    @GET("server/all")
    @Signature
    Call<JSONObject> getServiceList(@Query("app_id") String appId, @Query("package_id") String packageId);

    @BasicParameter(dataClass = CoreBasicParameter.class)
    @HOST("https://api.gamesdk.example/")
    @POST("config/init")
    @Signature
    Call<VariableSetting> init();

    @BasicParameter(dataClass = CoreBasicParameter.class)
    @HOST("https://api.gamesdk.example/")
    @POST("api/sdk-server/esrb")
    @Signature
    Call<JSONObject> ageNote();

    /**
     * Form-encoded, so sid, certificate and install_status travel as fields in the POST body. The
     * Java parameter openId is sent under the name sid.
     */
    @BasicParameter(dataClass = CoreBasicParameter.class)
    @HOST("https://api.gamesdk.example/")
    @POST("oauth/token")
    @Signature
    @FormUrlEncoded
    Call<GalvaFenUserModel> oauthToken(@Field("sid") String openId, @Field("certificate") String certificate, @Field("install_status") int installStatus);
}
