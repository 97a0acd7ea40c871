package com.galvafen.sdk.common.http;

import com.galvafen.sdk.common.okhttp3.OkHttpClient;
import com.galvafen.sdk.common.okhttp3.logging.HttpLoggingInterceptor;
import com.galvafen.sdk.common.retrofit2.Retrofit;
import com.galvafen.sdk.common.retrofit2.converter.XYConverterFactory;
import com.galvafen.sdk.common.utils.DeviceUtils2;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Holds one shared OkHttp client and Retrofit instance for all SDK API calls.
 */
public class HttpManager {

    private final static OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(DeviceUtils2.isTestDevices() ? new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY) : null)
            .sslSocketFactory(createSSLSocketFactory())
            .build();
    /**
     * Requests are signed with the app key from DeviceUtils2 and resolved against the gateway base
     * URL.
     */
    private final static Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl("https://apigateway.52xiyou.com/")
            .addConverterFactory(XYConverterFactory.create())
            .signatureKey(DeviceUtils2.xyAppKey())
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
}
