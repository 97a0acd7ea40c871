/*
 * Collects ROLE_UP_LEVEL rows into a pending set that lasts across dispatches. The set is sent on
 * the first dispatch that finds any, and after that whenever the call count is a multiple of 60.
 * Each send takes one row from the set, adds the base parameters to that row's JSON fields, and
 * posts the result to the timely endpoint. After a valid reply, that row is deleted from the table
 * and the set, so one row drains per send.
 */
package com.galvafen.gamedata.report.reports;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.report.ReportTask;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/**
 * 数据批量上报
 */
public class BatchReport extends ReportTask<HashSet<CollectData>, Map> {
    /**
     * Lets the first dispatch that finds pending rows report at once instead of waiting for a
     * multiple of 60.
     */
    private boolean firstRun = true;
    /**
     * The table is re-read every dispatch, so the same row is offered repeatedly; repeats merge
     * only as far as CollectData's equals and hashCode allow.
     */
    private HashSet<CollectData> pending = new HashSet<>();
    private int counter = 0;

    protected Map parsePayload(HashSet<CollectData> datas) {
        // Only the first row's fields are sent; consumeEvents deletes that row alone.
        // HashSet iteration order is not defined.
        CollectData data = datas.iterator().next();
        Map result = JSON.parseObject(data.getDataMap(), Map.class);
        fillParams(result);

        return result;
    }

    @Override
    protected void sendPayload(HashSet<CollectData> events) {
        consumeEvents(events);
    }

    protected void consumeEvents(HashSet<CollectData> events) {
        // The set is unchanged since parsePayload, so this is the row that was sent.
        CollectData event = events.iterator().next();
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(event.getId(),CollectData.class);

        // Removes it from the shared pending set that createPayload returned.
        events.remove(event);
    }


    protected void fillParams(Map params) {
        params.putAll(buildBaseParams());
    }

    @Override
    protected boolean shouldReport(ArrayList<CollectData> datas) {
        // Counted before the empty check, so online dispatches with nothing pending still advance
        // the 60-step cycle.
        counter++;
        for (CollectData baseData : datas) {
            if (baseData.getDataType() == DataType.RAPID_DATA.ROLE_UP_LEVEL) {
                pending.add(baseData);
            }
        }

        if (pending.size() <= 0)
            return false;

        //当第一次或者每隔60次调度,进行上报
        if (counter % 60 == 0) {
            return true;
        } else if (firstRun) {
            firstRun = false;
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected HashSet<CollectData> createPayload() {
        // Returns the live set, so the removal in consumeEvents changes pending directly.
        return getPending();
    }

    @Override
    protected Map request(HashSet<CollectData> payload) {
        return parsePayload(payload);
    }

    @Override
    protected String getUrl() {
        return Constant.DATA.URL.REPORT_TIMELY;
    }


    protected HashSet<CollectData> getPending() {
        return pending;
    }

}
