/*
 * Picks the first row of one of five types (reinstall, upgrade, update, ad log or error), adds the
 * app parameters to its stored JSON fields, and sends it to the generous endpoint. The row is
 * deleted after a valid reply. Only one row goes per dispatch, and the chosen row stays in a field
 * until consumeEvent clears it.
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
 * 数据慷慨上报
 */
public class GenerousReport extends ReportTask<CollectData, Map> {
    /**
     * Stays set after a failed send, or when a later scan finds no match, so the same row is
     * offered again.
     */
    private CollectData event;

    protected Map parsePayload(CollectData data) {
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
        // The field is cleared before the delete, so if the delete throws, the row stays in the
        // table and is found again by the next scan.
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(event.getId(),CollectData.class);
    }


    protected void fillParams(Map params) {
        params.putAll(buildAppParams());
    }

    @Override
    protected boolean shouldReport(ArrayList<CollectData> datas) {
        for (CollectData baseData : datas) {
            if (baseData.getDataType() == DataType.RAPID_DATA.REINSTALL
                    || baseData.getDataType() == DataType.RAPID_DATA.UPGRADE ||
                    baseData.getDataType() == DataType.RAPID_DATA.UPDATE ||
                    baseData.getDataType() == DataType.RAPID_DATA.AD_LOG ||
                    baseData.getDataType() == DataType.RAPID_DATA.ERROR) {
                event = baseData;
                // The break keeps the send to one row; matching rows further down wait until
                // earlier ones are deleted.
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
        return Constant.DATA.URL.REPORT_GENEROUS;
    }


    protected CollectData getEvent() {
        return event;
    }
}
