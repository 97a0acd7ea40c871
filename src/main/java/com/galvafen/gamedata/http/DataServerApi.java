/*
 * Retrofit calls to the reporting backend. socketLog posts a map body with caller headers to a URL
 * the caller chooses. The two GET calls read the server timestamp and the client IP from a fixed
 * host, and each call is typed to return the response as a String.
 */
package com.galvafen.gamedata.http;

import retrofit2.Call;
import retrofit2.http.Body;
import com.galvafen.sdk.common.retrofit2.http.CONVERTER;
import retrofit2.http.GET;
import com.galvafen.sdk.common.retrofit2.http.HOST;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

public interface DataServerApi {

    @CONVERTER(false)
    @POST()
    Call<String> socketLog(@Url String url, @HeaderMap Map<String, Object> headerMap, @Body Map<String, Object> body);

    @HOST("https://report.gamedata.example/")
    @CONVERTER(false)
    @GET("tools/timestamp")
    Call<String> getServerTime();

    @CONVERTER(false)
    @HOST("https://report.gamedata.example/")
    @GET("tools/clientip")
    Call<String> getIp();
}
