/*
 * Immutable value holding the authentication scheme and realm of an HTTP challenge. Equality and
 * hashing compare both fields, and either field may be null.
 */
package com.galvafen.sdk.utils.okhttp;

import com.galvafen.sdk.utils.okhttp.internal.Util;

/**
 * An RFC 2617 challenge.
 */
public final class Challenge {
    private final String scheme;
    private final String realm;

    public Challenge(String scheme, String realm) {
        this.scheme = scheme;
        this.realm = realm;
    }

    /** Returns the authentication scheme, like {@code Basic}. */
    public String scheme() {
        return scheme;
    }

    /** Returns the protection space. */
    public String realm() {
        return realm;
    }

    @Override public boolean equals(Object o) {
        return o instanceof Challenge
                && Util.equal(scheme, ((Challenge) o).scheme)
                && Util.equal(realm, ((Challenge) o).realm);
    }

    @Override public int hashCode() {
        int result = 29;
        // A null field contributes 0, so a challenge with a null realm still hashes. Example:
        // realm null and scheme "Basic" gives 31 * (31 * 29 + 0) + "Basic".hashCode().
        result = 31 * result + (realm != null ? realm.hashCode() : 0);
        result = 31 * result + (scheme != null ? scheme.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return scheme + " realm=\"" + realm + "\"";
    }
}
