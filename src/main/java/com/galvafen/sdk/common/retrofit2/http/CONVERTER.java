package com.galvafen.sdk.common.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * false: the response comes back as its raw text, unconverted.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CONVERTER {
    /**
     * true, the default, is the same as leaving the annotation off.
     */
    boolean value() default true;
}
