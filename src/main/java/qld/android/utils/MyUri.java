/*
 * Holds URL scheme prefixes, and a helper that percent-encodes text as UTF-8 for use in URLs.
 */
package qld.android.utils;

import java.net.URLEncoder;

public class MyUri {

    public static final String URI_SCHEMA_ALIPAY    = "alipays://";
    public static final String URI_SCHEMA_QQ        = "wtloginmqq://";
    public static final String URI_SCHEMA_CHROME    = "googlechrome://";
    public static final String QLD_OVERRIDE_SCHEMA  = "quleduo://";


    public static String toURLEncoded(String value) {
        // Null or empty input gives an empty string, and so does any encoding failure, so callers
        // never get null.
        if ((value == null) || (value.equals(""))) {
            return "";
        }

        try {
            String str = new String(value.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
