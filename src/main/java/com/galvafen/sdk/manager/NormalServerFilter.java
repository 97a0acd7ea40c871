/*
 * Filter for ServerListManager's JSON walk that accepts server entries having serverid, servername
 * and a type of 0, so they are removed from the array that holds them.
 */
package com.galvafen.sdk.manager;

import com.alibaba.fastjson.JSONObject;

class NormalServerFilter extends ServerListManager.JsonFilter {
    final ServerListManager manager;
    
    NormalServerFilter(ServerListManager serverListManager) {
        // JsonFilter is an inner class, so its constructor must be bound to the manager instance.
        serverListManager.super();
        this.manager= serverListManager;
    }
    
    @Override
    public boolean accept(JSONObject json) {
        if (json.containsKey("serverid") &&
                json.containsKey("servername") &&
                json.containsKey("type") &&
                json.getIntValue("type") == 0
                ) {
            return true;
        }
        return false;
    }
}
