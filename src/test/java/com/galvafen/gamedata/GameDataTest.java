package com.galvafen.gamedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.example.ExampleGameActivity;
import com.galvafen.example.GameStart;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    SdkServerStandIn server;

    private boolean framed(String type, String text) {
        for (String frame : server.frames) {
            if (frame.startsWith("{") && JSON.parseObject(frame).getIntValue("type") == Integer.parseInt(type)
                    && frame.contains(text)) return true;
        }
        return false;
    }

    private boolean received(String path, String param, String value) {
        for (SdkServerStandIn.Received received : server.requestsTo(path)) {
            if (value.equals(received.param(param))) return true;
        }
        return false;
    }

    @Test
    public void eachReporterSendsItsRowsToTheStandInAndDeletesThem() throws Exception {
        server = GameStart.startServer();
        ExampleGameActivity game = GameStart.launch(true);

        // Init: the address and the time offset from the tools routes.
        assertEquals("127.0.0.1", DeviceParams.getInstance().getString("data_key_ipa_address", ""));
        assertTrue(Math.abs(DeviceParams.getInstance().getLong("data_key_time_offset", 99L)) < 5);

        GameStart.click(game, "Login");
        GameStart.waitFor("onLoginResult(1");
        GameStart.click(game, "Enter game");
        GalvaFenGameData.getInstance().uploadGameInfo("battle", "win", Collections.singletonMap("stage", "3"));
        GalvaFenGameData.getInstance().uploadGameInfo("battle", "flee", Collections.singletonMap("stage", "4"));
        GalvaFenGameData.getInstance().addError("boom");
        GalvaFenGameData.getInstance().wsSend("{\"op_type\":40000}");

        GameStart.await("install event on mo.json", () -> received("/mo.json", "act", "Install"));
        GameStart.await("error on mo.json", () -> received("/mo.json", "exception_info", "boom"));
        GameStart.await("role on report/extraData", () -> received("/report/extraData", "rname", "Aria"));
        SdkServerStandIn.Received role = server.requestsTo("/report/extraData").get(0);
        assertTrue(!role.param("certificate").isEmpty());
        assertEquals("301", role.param("sid"));
        GameStart.await("listed pair on mg.json", () -> received("/mg.json", "act", "win"));
        GameStart.await("wsSend frame", () -> framed("200", "40000"));
        GameStart.await("login op frame", () -> framed("200", "10200"));
        GameStart.await("activation tag frame", () -> framed("201", "\"event_code\":10000000"));
        GameStart.await("heartbeat", () -> server.frames.contains("{\"type\":0}"));
        GameStart.await("socket log on wss/online/additional", () -> !server.requestsTo("/wss/online/additional").isEmpty());
        assertTrue(server.requestsTo("/wss/online/additional").get(0).body.contains("\"op_type\":10000"));
        assertTrue(!received("/mg.json", "act", "flee"));

        // The rows that went out are gone from the table.
        for (CollectData row : SQLiteDatabaseHolder.getInstance().queryAllByClassType(CollectData.class)) {
            assertTrue("left: " + row.getDataMap(), row.getDataType() != 1010 && row.getDataType() != 1000
                    && row.getDataType() != 1020 && row.getDataType() != 1040 && row.getDataType() != 6000
                    && !row.getDataMap().contains("10000000"));
        }
        server.stop();
    }
}
