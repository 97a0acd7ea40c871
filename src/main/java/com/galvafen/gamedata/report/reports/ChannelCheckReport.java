/*
 * Sends the first INSTALL row found, merged with app parameters, to the generous endpoint and
 * deletes it after a valid reply. On channel 25, on Android P and later, with no cached OAID, the
 * send is held back while the retry budget lasts. That delays the install report until the eighth
 * online shouldReport call, after which it goes out anyway.
 */
package com.galvafen.gamedata.report.reports;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.report.ReportTask;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 渠道检测上报
 */
public class ChannelCheckReport extends ReportTask<CollectData, Map> {
    /**
     * Chosen by shouldReport and kept until consumeEvent clears it, so a failed send is retried
     * with the same row even if a later scan finds none.
     */
    private CollectData event;

    /**
     * Lowered on every online shouldReport call, whether or not an INSTALL row exists or the
     * channel matches, so it keeps falling below zero.
     */
    int retryCount = 8;

    private boolean isExcluded() {
        DeviceParams params = DeviceParams.getInstance();
        // Reads the channel master id as an int, with 0 when absent, which never matches 25.
        int channel = params.getInt("data_key_channel_master_id", 0);
        if (channel == 25 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !params.hasOaidCache()) {
            return retryCount > 0;
        }

        return false;
    }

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
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(event.getId(),CollectData.class);
    }


    protected void fillParams(Map params) {
        params.putAll(buildAppParams());
    }

    @Override
    protected boolean shouldReport(ArrayList<CollectData> datas) {
        for (CollectData baseData : datas) {
            if (baseData.getDataType() == DataType.RAPID_DATA.INSTALL) {
                event = baseData;
                break;
            }
        }

        // Example: starting at 8, calls one to seven leave 7 down to 1 and are held back; the
        // eighth leaves 0 and the row can be sent.
        retryCount--;
        return event != null && !isExcluded();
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
