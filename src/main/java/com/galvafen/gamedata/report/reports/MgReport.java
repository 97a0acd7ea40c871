/*
 * Sends the first GAME_LOG row's stored JSON fields unchanged to a fixed address and deletes the
 * row after a valid reply. No shared parameters are added: fillParams is empty and parsePayload
 * does not call it. The chosen row is kept in a field until consumeEvent clears it, so a failed
 * send is retried.
 */
package com.galvafen.gamedata.report.reports;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.report.ReportTask;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * MG数据上报
 */
public class MgReport extends ReportTask<CollectData, Map> {
    private CollectData event;

    protected Map parsePayload(CollectData data) {
        // The request carries only what the row stored, with no device or session fields.
        return JSON.parseObject(data.getDataMap(), Map.class);
    }

    @Override
    protected void sendPayload(CollectData event) {
        consumeEvent(event);
    }

    protected void consumeEvent(CollectData event) {
        this.event = null;
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(event.getId(),CollectData.class);
    }


    /**
     * Empty, and not called anywhere in this class.
     */
    protected void fillParams(Map params) {
    }

    @Override
    protected boolean shouldReport(ArrayList<CollectData> datas) {
        for (CollectData baseData : datas) {
            if (baseData.getDataType() == DataType.RAPID_DATA.GAME_LOG) {
                event = baseData;
                // Only the first GAME_LOG row is taken per dispatch; the rest wait for later ones.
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
        return "https://analytics.example/mg.json";
    }


    protected CollectData getEvent() {
        return event;
    }

}
