package com.galvafen.sdk.common.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method's base URL, used instead of the Retrofit base URL.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HOST {
    /**
     * Should end with a slash; otherwise the last path segment is replaced.
     */
    String value();
}
