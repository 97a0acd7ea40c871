/*
 * Retrofit calls that send a parameter map to a caller-given URL, as a GET query string or a
 * form-encoded POST body, with a String result.
 */
package com.galvafen.sdk.common.http;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public interface CommonApi {

    @GET
    Call<String> get(@Url String suffix, @QueryMap Map<String, Object> params);

    @POST
    @FormUrlEncoded
    Call<String> post(@Url String suffix, @FieldMap Map<String, Object> params);

}
