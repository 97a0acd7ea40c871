/*
 * Sends one stored socket message per report cycle over the live socket connection. shouldReport
 * picks the first record of the send type from the given list and reports only while connected.
 * request extracts that record's stored message text, and isResponseValid sends it, answering
 * false when disconnected. sendPayload deletes the record and clears the slot.
 */
package com.galvafen.gamedata.jobs;

import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.model.DataType;
import com.galvafen.gamedata.report.ReportTask;
import com.galvafen.gamedata.socket.SocketSender;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Map;

public class SocketSendJob extends ReportTask {
    /**
     * Holds at most one record; a list with no send-type record leaves the earlier one in place.
     */
    private CollectData pendingRecord;

    @Override
    protected Object createPayload() {
        return getPendingRecord();
    }

    protected void removeRecord(CollectData data) {
        this.pendingRecord = null;
        SQLiteDatabaseHolder.getInstance().deleteByPrimaryId(data.getId(), CollectData.class);
    }

    @Override
    protected void sendPayload(Object response) {
        removeRecord((CollectData) response);
    }

    @Override
    protected void fillParams(Map params) {
    }

    public boolean sendMessage(String message) {
        LogUtils.d("SocketSendMsgHandler send:" + message);
        if (!SocketClientManager.get().isConnect()) {
            return false;
        }
        SocketSender.getInstance().send(message);
        return true;
    }

    @Override
    protected boolean shouldReport(ArrayList list) {
        // The loop stops at the first match, so later send records wait for later calls.
        for (CollectData data : (ArrayList<CollectData>) list) {
            if (data.getDataType() == DataType.SOCKET_DATA.SEND) {
                this.pendingRecord = data;
                break;
            }
        }
        return this.pendingRecord != null && SocketClientManager.get().isConnect();
    }

    @Override
    protected Object request(Object payload) {
        return extractPayload((CollectData) payload);
    }

    @Override
    protected String getUrl() {
        // No URL is needed because delivery goes through the socket, not HTTP.
        return "";
    }

    protected String extractPayload(CollectData data) {
        return data.getDataMap();
    }

    @Override
    public boolean isResponseValid(Object response) {
        return sendMessage((String) response);
    }

    protected CollectData getPendingRecord() {
        return this.pendingRecord;
    }
}
