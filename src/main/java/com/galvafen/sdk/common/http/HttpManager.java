package com.galvafen.sdk.common.http;

import com.galvafen.sdk.common.retrofit2.XYInterceptor;
import com.galvafen.sdk.common.retrofit2.converter.XYConverterFactory;
import com.galvafen.sdk.common.utils.DeviceUtils2;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * Holds one shared OkHttp client and Retrofit instance for all SDK API calls.
 */
public class HttpManager {

    private final static OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new XYInterceptor(DeviceUtils2.xyAppKey()))
            .addInterceptor(new ApiHostInterceptor())
            .addInterceptor(DeviceUtils2.isTestDevices() ? new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY) : new HttpLoggingInterceptor())
            .build();
    /**
     * Requests are signed with the app key from DeviceUtils2 (by the client's XYInterceptor) and
     * resolved against the gateway base URL.
     */
    private final static Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl("https://apigateway.52xiyou.com/")
            .addConverterFactory(XYConverterFactory.create())
            .client(mClient).build();

    public static <T> T create(Class<? extends T> clazz) {
        return mRetrofit.create(clazz);
    }

    /**
     * Returns null if TLS setup throws, since the exception is swallowed.
     */
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are validated by the platform
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {

        }
        return ssfFactory;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * Sends each request to the scheme, host and port of the setting XY_API_HOST when it is set
     * (DeviceUtils2.put or xy_sdk_config.properties), path and query kept; read on each request.
     */
    static class ApiHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String apiHost = DeviceUtils2.getT("XY_API_HOST", "");
            if (apiHost.isEmpty()) return chain.proceed(request);
            HttpUrl target = HttpUrl.get(apiHost);
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
