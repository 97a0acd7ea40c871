/*
 * Sends the first BATCH row over an open socket instead of HTTP. The row's fields, the app
 * parameters and an ic marker are wrapped in a message of type 201, and isResponseValid is
 * overridden to write that message directly. A row counts as sent once it is handed to the socket
 * sender, and it is then deleted. If the socket is down, shouldReport returns false and the row
 * stays stored.
 */
package com.galvafen.gamedata.report.track;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.report.ReportTask;
import com.galvafen.gamedata.socket.SocketSender;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据追踪上报
 * <p>
 * 通过Socket发送事件数据
 */
public class SocketTrackReport extends ReportTask<CollectData, Map> {
    private CollectData event;

    protected Map parsePayload(CollectData data) {
        Map result = JSON.parseObject(data.getDataMap(), Map.class);
        fillParams(result);

        // The message holds only the type and the merged fields under data.
        Map<String, Object> payload = new HashMap<>();
        payload.put("type", 201);
        payload.put("data", MapUtils.transformLinkChar(result));
        return payload;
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
        // Put after the app parameters, so it replaces any ic field stored in the row.
        params.put("ic", "TrackEvent");
    }

    @Override
    protected boolean shouldReport(ArrayList<CollectData> datas) {
        for (CollectData baseData : datas) {
            if (baseData.getDataType() == DataType.BATCH_DATA.BATCH) {
                event = baseData;
                break;
            }
        }

        // Connection is checked here and again in sendSocket, since it can drop between the two
        // calls.
        return event != null && SocketClientManager.get().isConnect();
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
        // Not used, because the overridden isResponseValid never calls getUrl.
        return "";
    }


    @Override
    public boolean isResponseValid(Map payload) {
        // Success means only that the message was handed over while connected; no reply is awaited
        // before sendPayload deletes the row.
        return sendSocket(payload);
    }

    protected CollectData getEvent() {
        return event;
    }

    public boolean sendSocket(Map payload) {
        if (!SocketClientManager.get().isConnect())
            return false;

        // The map is turned into a JSON string before it is handed to the sender.
        SocketSender.getInstance().sendDirectly(JSON.toJSONString(payload));
        return true;
    }
}
