/*
 * Drives a whole session through GameStart and checks that each game data reporter delivers to the
 * SdkServerStandIn. HTTP reports go to mo.json, mg.json, report/extraData and
 * wss/online/additional, and other data goes out as WebSocket frames. Two helpers search what the
 * server recorded, and GameStart.await polls them while running the main looper. The test then
 * checks that the sent types are gone from the CollectData table and waits for the delayed
 * level-up. Finally it recreates the activity to check lifecycle delivery and crash-handler
 * chaining, swapping the default uncaught exception handler first and restoring it at the end.
 */
package com.galvafen.gamedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.example.ExampleGameActivity;
import com.galvafen.example.GameStart;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.adatper.IActivityLifeCycleAdapter;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.manager.ActivityLifeCycleManager;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    SdkServerStandIn server;

    /**
     * True when a recorded frame is a JSON object whose "type" equals the given number and whose
     * raw text contains the text anywhere. For example, framed("200", "40000") matches a type 200
     * frame carrying op_type 40000. Frames not starting with "{" are skipped so that they are
     * never parsed.
     */
    private boolean framed(String type, String text) {
        for (String frame : server.frames) {
            if (frame.startsWith("{") && JSON.parseObject(frame).getIntValue("type") == Integer.parseInt(type)
                    && frame.contains(text)) return true;
        }
        return false;
    }

    /**
     * True when any request to the path has the parameter exactly equal to value. A missing
     * parameter never matches, because value.equals is given the possibly null parameter.
     */
    private boolean received(String path, String param, String value) {
        for (SdkServerStandIn.Received received : server.requestsTo(path)) {
            if (value.equals(received.param(param))) return true;
        }
        return false;
    }

    @Test
    public void eachReporterSendsItsRowsToTheStandInAndDeletesThem() throws Exception {
        // Kept so that the JVM default handler can be put back at the end.
        Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Set before launch, so the handler the SDK installs during init sits on top of this
        // recorder.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server = GameStart.startServer();
        ExampleGameActivity game = GameStart.launch(true);

        // Init: the address and the time offset from the tools routes.
        assertEquals("127.0.0.1", DeviceParams.getInstance().getString("data_key_ipa_address", ""));
        // The fallback 99 makes a missing offset fail the check, which allows at most 4 seconds of
        // offset either way.
        assertTrue(Math.abs(DeviceParams.getInstance().getLong("data_key_time_offset", 99L)) < 5);

        GameStart.click(game, "Login");
        GameStart.waitFor("onLoginResult(1");
        GameStart.click(game, "Enter game");
        // A role reaching levels 31 and 32 within a minute.
        for (String level : new String[]{"31", "32"}) {
            UserExtraData levelUp = new UserExtraData();
            levelUp.setDataType(3);
            levelUp.setRoleLevel(level);
            GalvaFenGameSDK.getInstance().submitExtraData(levelUp);
        }
        GalvaFenGameData.getInstance().uploadGameInfo("battle", "win", Collections.singletonMap("stage", "3"));
        GalvaFenGameData.getInstance().uploadGameInfo("battle", "flee", Collections.singletonMap("stage", "4"));
        GalvaFenGameData.getInstance().addError("boom");
        // Sent raw over the game's socket and later looked for as a type 200 frame containing
        // 40000.
        GalvaFenGameData.getInstance().wsSend("{\"op_type\":40000}");

        GameStart.await("install event on mo.json", () -> received("/mo.json", "act", "Install"));
        GameStart.await("error on mo.json", () -> received("/mo.json", "exception_info", "boom"));
        GameStart.await("role on report/extraData", () -> received("/report/extraData", "rname", "Aria"));
        // The first extraData request is the role report. It must carry a non-empty certificate
        // and the server id 301.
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
        // Only "win" reaches mg.json; the "flee" event uploaded alongside it is not sent there.
        assertTrue(!received("/mg.json", "act", "flee"));

        // The rows that went out are gone from the table.
        for (CollectData row : SQLiteDatabaseHolder.getInstance().queryAllByClassType(CollectData.class)) {
            // No row of types 1010, 1000, 1020, 1040 or 6000 may remain, and no row holding the
            // activation code 10000000.
            assertTrue("left: " + row.getDataMap(), row.getDataType() != 1010 && row.getDataType() != 1000
                    && row.getDataType() != 1020 && row.getDataType() != 1040 && row.getDataType() != 6000
                    && !row.getDataMap().contains("10000000"));
        }
        // One level-up goes at once, the other on the scheduler's 60th pass, about a minute after init.
        for (int i = 0; i < 900 && !(received("/report/extraData", "rlevel", "31")
                && received("/report/extraData", "rlevel", "32")); i++) {
            // Up to 900 passes of 100 ms, about 90 seconds, with plain sleeps and no looper
            // idling, so the delayed send arrives from the scheduler's own thread.
            Thread.sleep(100);
        }
        assertTrue(received("/report/extraData", "rlevel", "31") && received("/report/extraData", "rlevel", "32"));

        // The game's activity is recreated and init runs again: a crash still reaches the handler
        // that was there before the SDK.
        ActivityController<ExampleGameActivity> recreation = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // A second activity instance; init runs again, and the await below passes only once the
        // game data module's context is this new activity.
        ExampleGameActivity recreated = recreation.get();
        GameStart.await("init with the new activity", () -> GalvaFenGameData.getInstance().getContext() == recreated);
        // The new activity's lifecycle reaches the SDK's listeners, once.
        List<Activity> paused = new ArrayList<>();
        // Registered after the recreation, so only the pause below can reach it.
        ActivityLifeCycleManager.getInstance().register(new IActivityLifeCycleAdapter() {
            @Override
            public void onPause(Activity activity) {
                paused.add(activity);
            }
        });
        recreation.pause();
        // Exactly one entry shows that the pause reached the listener once and with the recreated
        // activity.
        assertEquals(Collections.singletonList(recreated), paused);
        IllegalStateException crash = new IllegalStateException("crash");
        // Invokes whatever default handler is now installed, which is the SDK's.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The recorder set at the start received this crash exactly once, so the SDK's handler
        // passed it on without duplicating it.
        assertEquals(Collections.singletonList(crash), crashes);
        // Restored before stopping the server; a failed assertion above skips both.
        Thread.setDefaultUncaughtExceptionHandler(platform);
        server.stop();
    }
}
