/*
 * Serves the server list from a five-minute cache or fetches it over HTTP. While the cache is
 * fresh, getServerList reports a copy of it through CoreInnerSDK.onResult. Otherwise it enqueues a
 * request whose ServerListCallback passes the JSON to handleServerList. That method prunes and
 * pages the list with JsonFilter subclasses and reports it. It then stamps the list and stores it
 * in memory and in shared preferences, where loadCache reads it back when the manager is built.
 */
package com.galvafen.sdk.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenCode;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.entity.GalvaFenUserModel;
import com.galvafen.sdk.http.CoreServerAPi;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ServerListManager {

    private static ServerListManager instance;
    private final long cacheTimeoutSeconds = 5 * 60;
    private final String cacheKey = "key：server：servers";
    private JSONObject serverCache;

    public static ServerListManager getInstance() {
        if (instance == null) {
            instance = new ServerListManager();
        }
        return instance;
    }

    public ServerListManager() {
        loadCache();
    }

    void handleServerList(JSONObject serverList) {
        try {
            GalvaFenUserModel user = CoreInnerSDK.getInstance().getUser();
            // Servers of type 0 are removed unless the user's IP is white-listed
            if (null == user || !user.isWhiteIP()) {
                new NormalServerFilter(this).filter(serverList);
            }
            // Paging runs for every user and after the type filter, so page ranges count only the
            // servers that remain.
            new ServerPagingFilter(this).filter(serverList);

            // The result is reported before local_update_time is added, so listeners never see the
            // stamp.
            CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_SERVER_SUCCESS, serverList.toString());
            serverList.put("local_update_time", currentTimeSeconds());
            serverCache = serverList;
            GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getContext(), cacheKey, serverList.toJSONString());
        } catch (Exception e) {
            LogUtils.e(e);
            CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_SERVER_FAIL, "Abnormal filtration of district clothes!");
        }
    }

    private void loadCache() {
        String cacheValue = GalvaFenSharedPUtils.getString(
                CoreInnerSDK.getInstance().getContext(),
                cacheKey, "");
        if (StringUtils.isEmpty(cacheValue)) {
            LogUtils.i("No cached list of servers!");
            return;
        }
        try {
            serverCache = JSON.parseObject(cacheValue);
        } catch (Exception e) {
            e.printStackTrace();
            GalvaFenSharedPUtils.putString(
                    CoreInnerSDK.getInstance().getContext(),
                    cacheKey, "");
        }

    }

    private void requestServerList() {
        HttpManager.create(CoreServerAPi.class)
                .getServiceList(DeviceUtils2.xyAppId(), DeviceUtils2.PACKAGE_ID() + "")
                .enqueue(new ServerListCallback(this));
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public void getServerList() {
        if (serverCache != null && serverCache.size() > 0) {
            // getLongValue gives 0 when the stamp is missing, so such a cache counts as stale.
            long localUpdateTime = serverCache.getLongValue("local_update_time");
            // Example: stamp 1000 and now 1200 give 1300 > 1200, so the cache is used. At now 1300
            // the test fails and a new request is made.
            if (localUpdateTime + cacheTimeoutSeconds > currentTimeSeconds()) {
                // The stamp is removed from the clone, leaving serverCache with it for the next
                // freshness check.
                JSONObject serverList = (JSONObject) serverCache.clone();
                serverList.remove("local_update_time");
                CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_SERVER_SUCCESS, serverList.toString());
                return;
            }
        }
        requestServerList();
    }

    // Walks the JSON tree; array elements for which accept returns true are removed
    abstract class JsonFilter {
        /**
         * Once finish sets this, filter returns false at once and walks nothing.
         */
        private boolean finished = false;

        public void finish() {
            finished = true;
        }

        abstract public boolean accept(JSONObject json);

        public <T extends JSON> boolean filter(T json) {
            if (finished) {
                return false;
            }
            if (json instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) json;
                // An accepted object is not descended into, and true tells the enclosing array to
                // drop it.
                if (accept(jsonObj)) {
                    return true;
                }
                Set<Map.Entry<String, Object>> entries = jsonObj.entrySet();
                for (Map.Entry<String, Object> e : entries) {
                    Object value = e.getValue();
                    if (value instanceof JSON) {
                        // Results for values inside objects are ignored. Only array elements can
                        // be removed, so an accepted top-level object stays.
                        filter((JSON) value);
                    }
                }
            } else if (json instanceof JSONArray) {
                Iterator<Object> iterator = ((JSONArray) json).iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj instanceof JSON) {
                        if (filter((JSON) obj)) {
                            iterator.remove();
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Orders servers by descending serverid. Comparing 5 with 3 gives 3 - 5 = -2, which puts 5
     * first. A missing serverid counts as 0.
     */
    class ServerIdComparator implements Comparator {
        public int compareServerId(JSONObject o1, JSONObject o2) {
            int serverId1 = o1.getIntValue("serverid");
            int serverId2 = o2.getIntValue("serverid");
            return serverId2 - serverId1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            JSONObject server1 = (JSONObject) o1;
            JSONObject server2 = (JSONObject) o2;
            return compareServerId(server1, server2);
        }
    }
}
