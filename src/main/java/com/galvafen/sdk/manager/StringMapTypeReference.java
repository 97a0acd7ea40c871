/*
 * fastjson type token for LinkedHashMap<String, String>, which lets parsing keep the generic map
 * type and the key order.
 */
package com.galvafen.sdk.manager;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

class StringMapTypeReference extends TypeReference<LinkedHashMap<String, String>> {
    final PermissionManager permissionManager;
    
    StringMapTypeReference(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }
}
