/*
 * OkHttp interceptor that finds the Retrofit service method behind each request through its
 * Invocation tag and rewrites the request from that method's annotations. The request's
 * parameters, from the query for non-POST calls or from a form body for POST, are gathered into a
 * TreeMap sorted by name. Base parameters are merged into that map and the signature is added
 * last, and the query or form is rebuilt from it in the same sorted order. A request without an
 * Invocation passes through untouched, and one without parameter annotations changes only its
 * host.
 */
package com.galvafen.sdk.common.retrofit2;

import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.retrofit2.http.BasicParameter;
import com.galvafen.sdk.common.retrofit2.http.HOST;
import com.galvafen.sdk.common.retrofit2.http.Signature;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;

/**
 * Applies the project's service-method annotations to each request: {@link HOST},
 * {@link BasicParameter} and {@link Signature}, signed with the given key.
 */
public class XYInterceptor implements Interceptor {

    private final String signatureKey;

    public XYInterceptor(String signatureKey) {
        this.signatureKey = signatureKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Invocation invocation = request.tag(Invocation.class);
        // Requests not built by Retrofit carry no Invocation.
        if (invocation == null) return chain.proceed(request);
        Method method = invocation.method();

        HttpUrl url = request.url();
        HOST host = method.getAnnotation(HOST.class);
        if (host != null) {
            String relative = url.encodedPath().substring(1) + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
            url = HttpUrl.get(host.value()).resolve(relative);
        }

        BasicParameter basicParameter = method.getAnnotation(BasicParameter.class);
        boolean signed = method.getAnnotation(Signature.class) != null;
        if (basicParameter == null && !signed) return chain.proceed(request.newBuilder().url(url).build());

        // Every method except POST carries its parameters in the query, and only a FormBody's
        // fields are read from a POST body.
        boolean inQuery = !"POST".equals(request.method());
        // One value per name: a base parameter whose name already exists replaces the request's
        // value.
        Map<String, String> params = new TreeMap<>();
        if (inQuery) {
            for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        } else if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) params.put(form.name(i), form.value(i));
        }
        if (basicParameter != null) {
            try {
                // A new IBasicParameter is built for each request, so its values are read afresh;
                // a failure to construct it fails the call as an IOException.
                Map<?, ?> base = basicParameter.dataClass().newInstance().getBaseParams();
                for (Map.Entry<?, ?> entry : base.entrySet()) {
                    params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        if (signed) {
            // The signature covers every other parameter, base ones included.
            params.put("sign", sign(params, signatureKey));
        }

        Request.Builder builder = request.newBuilder();
        if (inQuery) {
            // query(null) clears the old query so each parameter appears once, in sorted order.
            HttpUrl.Builder urlBuilder = url.newBuilder().query(null);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = urlBuilder.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) form.add(entry.getKey(), entry.getValue());
            // The body becomes a form holding all the parameters, and the original method is kept.
            builder.method(request.method(), form.build());
        }
        return chain.proceed(builder.url(url).build());
    }

    /**
     * MD5 of "k1=v1&k2=v2&...&key=KEY", the parameters sorted by name.
     */
    public static String sign(Map<String, String> sortedParams, String key) {
        // For {a=1, b=2} and key K the hashed text is "a=1&b=2&key=K"; values go in as they are,
        // without URL encoding.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return MD5.md5(text.append("key=").append(key).toString());
    }
}
