package com.galvafen.sdk.common.encryption;

public class Base64 {

    /**
     * Standard alphabet, padded, on one line.
     */
    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks the default flags insert every 76 characters.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
