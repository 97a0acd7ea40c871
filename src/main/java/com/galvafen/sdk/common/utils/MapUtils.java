package com.galvafen.sdk.common.utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * A bean's readable properties (its getters, "class" aside) as a Map.
     */
    public static Map<String, Object> obj2map(Object obj) {
        Map<String, Object> map = new HashMap<>();
        if (obj == null) return map;
        for (Method method : obj.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterTypes().length != 0 || method.getDeclaringClass() == Object.class) continue;
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
            } else {
                continue;
            }
            try {
                map.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), method.invoke(obj));
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return map;
    }

    /**
     * Turns camel-case keys into underscore form ("userId" to "user_id"); keys already in
     * underscore form stay as they are.
     */
    public static Map<String, Object> transformLinkChar(Map<String, ?> map) {
        Map<String, Object> result = new HashMap<>();
        if (map == null) return result;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            StringBuilder key = new StringBuilder();
            for (char c : String.valueOf(entry.getKey()).toCharArray()) {
                if (Character.isUpperCase(c)) {
                    key.append('_').append(Character.toLowerCase(c));
                } else {
                    key.append(c);
                }
            }
            result.put(key.toString(), entry.getValue());
        }
        return result;
    }
}
