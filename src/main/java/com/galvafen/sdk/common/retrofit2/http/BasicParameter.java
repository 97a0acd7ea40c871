package com.galvafen.sdk.common.retrofit2.http;

import com.galvafen.sdk.common.retrofit2.IBasicParameter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The parameters of dataClass are added to the request: to the query for GET, to the form body
 * for POST.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BasicParameter {
    /**
     * Instantiated on every request. Its values replace request parameters of the same name.
     */
    Class<? extends IBasicParameter> dataClass();
}
