package com.galvafen.sdk.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.PropertyNamingStrategy;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * A bean's readable properties (its getters, as fastjson reads them) as a Map.
     */
    public static Map<String, Object> obj2map(Object obj) {
        // Null gives an empty map rather than null.
        return obj == null ? new HashMap<String, Object>() : (JSONObject) JSON.toJSON(obj);
    }

    /**
     * Turns camel-case keys into underscore form ("userId" to "user_id"); keys already in
     * underscore form stay as they are.
     */
    public static Map<String, Object> transformLinkChar(Map<String, ?> map) {
        Map<String, Object> result = new HashMap<>();
        if (map == null) return result;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Keys that translate alike collide. "userId" and "user_id" both become "user_id", and
            // the one put last keeps its value.
            result.put(PropertyNamingStrategy.SnakeCase.translate(String.valueOf(entry.getKey())), entry.getValue());
        }
        return result;
    }
}
