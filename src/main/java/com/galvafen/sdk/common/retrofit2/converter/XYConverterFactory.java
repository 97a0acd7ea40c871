/*
 * Retrofit converter factory built on fastjson that never returns null, so Retrofit uses it for
 * every body type and never asks converter factories added after it. Response converters are
 * chosen per method from the declared type and annotations, and request bodies are always JSON.
 */
package com.galvafen.sdk.common.retrofit2.converter;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.common.retrofit2.http.CONVERTER;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * fastjson converters: String bodies and methods marked {@code @CONVERTER(false)} get the raw
 * response text, other types are parsed from the JSON body, and a {@code @Body} is sent as JSON.
 */
public class XYConverterFactory extends Converter.Factory {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static XYConverterFactory create() {
        return new XYConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type decides first: @CONVERTER(false) can only switch a non-String type to raw text,
        // and @CONVERTER(true) changes nothing.
        boolean raw = type == String.class;
        for (Annotation annotation : annotations) {
            if (annotation instanceof CONVERTER && !((CONVERTER) annotation).value()) raw = true;
        }
        if (raw) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and decodes it with the body's
                    // charset.
                    return value.string();
                }
            };
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // type is the full generic type, so a declared List<Foo> is parsed into a list of
                // Foo objects.
                return JSON.parseObject(value.string(), type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Any @Body value, whatever its type, is serialized to JSON with a UTF-8 content
                // type.
                return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
            }
        };
    }
}
