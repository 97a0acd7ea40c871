package com.galvafen.sdk.common.encryption;

public class Hash {

    /**
     * A deterministic 32-bit FNV-1a hash of the string's characters.
     */
    public static int generateHashCode(String str) {
        int hash = 0x811c9dc5;
        for (int i = 0; i < str.length(); i++) {
            hash ^= str.charAt(i);
            // Int multiplication wraps modulo 2^32. An empty string returns the starting value
            // unchanged.
            hash *= 0x01000193;
        }
        return hash;
    }
}
