/*
 * Batches stored records of one data type and uploads them over HTTP in one JSON body.
 * shouldReport adds matching records from each list it gets to a shared set and opens a report on
 * every tenth call. createPayload returns that set itself, request turns a set into a map of
 * device fields plus parsed records, and isResponseValid posts the map. sendPayload deletes a
 * set's records from the database and empties the set, which also resets the pending records
 * because it is the same object.
 */
package com.galvafen.gamedata.jobs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.http.DataServerApi;
import com.galvafen.gamedata.report.ReportTask;
import com.galvafen.gamedata.socket.SocketMessageBuilder;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class AdditionalReportJob extends ReportTask {
    /**
     * Counts every shouldReport call, even ones that add nothing, to drive the modulo-10 gate.
     */
    private volatile int callCount = 0;
    /**
     * Accumulates across shouldReport calls; deleteRecords is the only shown code that empties it.
     */
    private HashSet<CollectData> pendingRecords = new HashSet();

    @Override
    protected Object createPayload() {
        return getPendingRecords();
    }

    @Override
    protected void sendPayload(Object payload) {
        deleteRecords((HashSet) payload);
    }

    protected void deleteRecords(HashSet<CollectData> records) {
        // Each record is deleted by primary id, then the set is cleared so those records are not
        // carried into the next batch.
        Iterator<CollectData> iterator = records.iterator();
        while (iterator.hasNext()) {
            SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(iterator.next().getId(), CollectData.class);
        }
        records.clear();
    }

    @Override
    protected void fillParams(Map params) {
        // Each lookup passes an empty string as its default for an unset key.
        Map deviceData = new HashMap();
        DeviceParams config = DeviceParams.getInstance();
        deviceData.put("session_id", GeneralUtils.getSessionId());
        deviceData.put("app_id", config.getString("data_key_game_app_id", ""));
        deviceData.put("package_id", config.getString("data_key_package_id", ""));
        deviceData.put("channel_id", config.getString("data_key_channel_master_id", ""));
        deviceData.put("game_channel_id", config.getString("data_key_channel_id", ""));
        deviceData.put("mac_original", config.getString("data_key_mac", ""));
        deviceData.put("iemi_original", config.getString("data_key_imei", ""));
        deviceData.put("openudid_original", config.getString("data_key_devices_id", ""));
        deviceData.put("android_original", config.getString("data_key_android_id", ""));
        params.put("device_biz_data", deviceData);
    }

    // Collects type 6000 records; reports only on every 10th call when records are pending.
    @Override
    protected boolean shouldReport(ArrayList list) {
        // Example: with records pending, calls 1 to 9 return false and call 10 returns true; if
        // nothing is pending at call 10, the next chance is call 20.
        this.callCount++;
        for (CollectData data : (ArrayList<CollectData>) list) {
            if (data.getDataType() == DataType.SOCKET_DATA.LOG) {
                this.pendingRecords.add(data);
            }
        }
        return pendingRecords.size() > 0 && this.callCount % 10 == 0;
    }

    @Override
    protected Object request(Object payload) {
        return buildAdditionalRecords((HashSet) payload);
    }

    @Override
    protected String getUrl() {
        return Constant.DATA.URL.ADDITION;
    }

    protected Map buildAdditionalRecords(HashSet<CollectData> records) {
        Map recordsWrapper = new HashMap();
        fillParams(recordsWrapper);
        ArrayList recordList = new ArrayList();
        for (CollectData record : records) {
            JSONObject recordData = JSON.parseObject(record.getDataMap());
            if (recordData.containsKey("op_type")) {
                int opType = recordData.getIntValue("op_type");
                // Only activate records, op_type 10000, get the current time from GalvaFenGameData
                // as their timestamp; a stored op_type 30000 record, or one without op_type, is
                // sent as stored.
                if (opType == SocketMessageBuilder.OP_TYPE_ACTIVATE) {
                    recordData.put("timestamp", Long.valueOf(GalvaFenGameData.getInstance().now()));
                }
            }
            recordList.add(recordData);
        }
        recordsWrapper.put("additional_records", recordList);
        return recordsWrapper;
    }

    public boolean sendReport(Map requestData) {
        try {
            LogUtils.i("reportHandler:" + getClass().getName());
            LogUtils.i("url: " + getUrl());
            LogUtils.i("params:" + JSON.toJSONString(requestData));
            Map<String, Object> headers = new HashMap<>(1);
            headers.put("content-type", "application/json; charset=utf-8");
            String response = (String) HttpManager.create(DataServerApi.class)
                    .socketLog(getUrl(), headers, requestData)
                    .execute().body();
            // Any non-empty body counts as success; its content is not inspected.
            if (StringUtils.isEmpty(response)) {
                LogUtils.d("SupplyJob : httpResponse is empty ,return ");
                return false;
            } else {
                return true;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only lets the compiler treat this branch as
            // ending, and the original throwable, checked or not, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isResponseValid(Object response) {
        // Despite its name, this performs the upload of the map built by request.
        return this.sendReport((Map) response);
    }

    protected HashSet<CollectData> getPendingRecords() {
        return this.pendingRecords;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
