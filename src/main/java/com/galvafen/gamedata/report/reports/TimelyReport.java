/*
 * Sends the first GAME_STATE_LOG row to the timely endpoint, with the base parameters added over
 * its stored JSON fields, and deletes the row after a valid reply. One row goes per dispatch. The
 * chosen row is held in a field from shouldReport until consumeEvent clears it, so a failed send
 * retries the same row.
 */
package com.galvafen.gamedata.report.reports;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.report.ReportTask;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 数据实时上报
 */
public class TimelyReport extends ReportTask<CollectData, Map> {
    private CollectData event;

    protected Map parsePayload(CollectData data) {
        // putAll runs after parsing, so base parameters replace row fields with the same key; for
        // example, a stored ts becomes the current time.
        Map result = JSON.parseObject(data.getDataMap(), Map.class);
        fillParams(result);

        return result;
    }

    @Override
    protected void sendPayload(CollectData event) {
        consumeEvent(event);
    }

    protected void consumeEvent(CollectData event) {
        this.event = null;
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(event.getId(),CollectData.class);
    }


    protected void fillParams(Map params) {
        params.putAll(buildBaseParams());
    }

    @Override
    protected boolean shouldReport(ArrayList<CollectData> datas) {
        for (CollectData baseData : datas) {
            if (baseData.getDataType() == DataType.RAPID_DATA.GAME_STATE_LOG) {
                event = baseData;
                // Later GAME_STATE_LOG rows wait until this one is deleted.
                break;
            }
        }

        return event != null;
    }

    @Override
    protected CollectData createPayload() {
        return getEvent();
    }

    @Override
    protected Map request(CollectData payload) {
        return parsePayload(payload);
    }

    @Override
    protected String getUrl() {
        return Constant.DATA.URL.REPORT_TIMELY;
    }


    protected CollectData getEvent() {
        return event;
    }

}
