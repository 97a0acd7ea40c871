/*
 * Turns each category's flat server list into named pages for ServerListManager's JSON walk. A
 * category is recognised by categoryname, and its list is cut into pages of pagesize servers
 * (default 10). Each page is sorted by descending serverid, and the pages are stored under groups
 * with the last page first.
 */
package com.galvafen.sdk.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;

class ServerPagingFilter extends ServerListManager.JsonFilter {
    final ServerListManager manager;
    
    ServerPagingFilter(ServerListManager serverListManager) {
        serverListManager.super();
        this.manager= serverListManager;
    }
    
    // Replaces a category's "list" with "groups" of pages, last page first
    @Override
    public boolean accept(JSONObject json) {
        if (json.containsKey("categoryname")) {
            int pageSize = 10;
            if (json.containsKey("pagesize")) {
                // A pagesize of 0 makes the division below throw, and handleServerList reports
                // that as a failure.
                pageSize = json.getIntValue("pagesize");
            }
            JSONArray list = json.getJSONArray("list");
            JSONObject[] serverList = list.toArray(new JSONObject[list.size()]);
            int serverCount = serverList.length;
            JSONArray result = new JSONArray();
            // Example: 23 servers with page size 10 give pageNum 2 full pages, 1-10 and 11-20.
            // restServerCount is then 3, for a last page 21-23 numbered 3.
            int pageNum = serverCount / pageSize;
            for (int i = 0; i < pageNum; i++) {
                JSONObject pageResult = new JSONObject();
                JSONObject[] page = new JSONObject[pageSize];
                int startServerIndex = i * pageSize;
                int endServerIndex = startServerIndex + pageSize;
                System.arraycopy(serverList, startServerIndex, page, 0, pageSize);
                // Sorting happens only inside a page. Which servers fall in a page follows the
                // order of the incoming list.
                Arrays.sort(page, this.manager.new ServerIdComparator());
                pageResult.put("list", page);
                String pageName = String.format("%d-%d服", startServerIndex + 1, endServerIndex);
                pageResult.put("name", pageName);
                pageResult.put("page", i + 1);
                result.add(pageResult);
            }
            int restServerCount = serverCount % pageSize;
            if (restServerCount != 0) {
                JSONObject pageResult = new JSONObject();
                JSONObject[] page = new JSONObject[restServerCount];
                int startServerIndex = serverCount - restServerCount;
                int endServerIndex = serverCount;
                System.arraycopy(serverList, startServerIndex, page, 0, restServerCount);
                Arrays.sort(page, this.manager.new ServerIdComparator());
                pageResult.put("list", page);
                String pageName = String.format("%d-%d服", startServerIndex + 1, endServerIndex);
                // A single leftover server gets a one-number name. For example, 21 servers end
                // with a page named for 21 alone.
                if (restServerCount == 1) {
                    pageName = String.format("%d服", serverCount);
                }
                pageResult.put("name", pageName);
                pageResult.put("page", pageNum + 1);
                result.add(pageResult);
            }
            // After reversal the example gives pages 3, 2, 1 in that order.
            Collections.reverse(result);
            json.remove("list");
            json.put("groups", result);
            // An empty category yields no groups and returns true, so the JsonFilter walk removes
            // it from its array.
            return result.size() == 0;
        } else {
            return false;
        }
    }
}
