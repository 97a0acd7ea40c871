package com.galvafen.sdk.common.manager.download;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Download requests; both bodies are streamed rather than read into memory.
 */
public interface DownloadServerApi {

    @Streaming
    @GET
    Call<ResponseBody> getFileSize(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downFileBurst(@Url String url, @HeaderMap Map<String, String> headers);
}
