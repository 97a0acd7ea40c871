/*
 * Loads two native libraries when the class is first used and declares native methods that turn
 * maps and byte arrays into new maps and arrays.
 */
package com.galvafen.sdk.common.utils;

import java.util.Map;

public class GalvaFenNativeUtils {

    static {
        // 引入C++动态库
        System.loadLibrary("crypto");
        System.loadLibrary("galvafen");
    }

    // so函数方法名和C++中对应
    public static native Map xySign(Map xySignParams);
    public static native Map xySign(Map xySignParams,String appid);

    // so函数方法名和C++中对应
    public static native byte[] encodeByAES(byte[] input);

    public static native byte[] encodeByRSA(byte[] input);

}
