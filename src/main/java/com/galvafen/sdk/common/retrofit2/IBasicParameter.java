package com.galvafen.sdk.common.retrofit2;

import java.util.Map;

/**
 * Parameters that {@link com.galvafen.sdk.common.retrofit2.http.BasicParameter} adds to each
 * request.
 */
public interface IBasicParameter {
    /**
     * Implementations need a no-arg constructor. Keys and values are sent through String.valueOf.
     */
    Map getBaseParams();
}
