/*
 * Exercises the SDK's HTTP layer against a fresh SdkServerStandIn for each test. setUp starts it
 * and points XY_API_HOST at its base URL, and tearDown stops it. assertSigned recomputes each
 * request's signature. The tests cover the remote config task, the service interfaces built by
 * HttpManager, and the download manager writing a served file to disk.
 */
package com.galvafen.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.http.DataServerApi;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.manager.download.DownLoadConfig;
import com.galvafen.sdk.common.manager.download.DownLoadManager;
import com.galvafen.sdk.common.manager.download.DownLoader;
import com.galvafen.sdk.common.retrofit2.XYInterceptor;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.entity.GalvaFenUserModel;
import com.galvafen.sdk.http.CoreServerAPi;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    SdkServerStandIn server = new SdkServerStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        DeviceUtils2.put("XY_API_HOST", server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The request's parameters, without "sign", and checks that "sign" signs them. */
    private static Map<String, String> assertSigned(SdkServerStandIn.Received received) {
        // GET requests carry their parameters in the URL query, others in the body. Either string
        // is parsed by appending it to a placeholder URL so that okhttp's HttpUrl decodes it.
        HttpUrl params = HttpUrl.get("http://params/?" + ("GET".equals(received.method) ? received.url.encodedQuery() : received.body));
        // The TreeMap orders names alphabetically. Each name is put once with its first value, so
        // a repeated parameter keeps only the first.
        Map<String, String> sorted = new TreeMap<>();
        for (String name : params.queryParameterNames()) sorted.put(name, params.queryParameter(name));
        // "sign" is removed before recomputing, since it signs the other parameters and is not
        // signed itself.
        String sign = sorted.remove("sign");
        assertEquals(XYInterceptor.sign(sorted, DeviceUtils2.xyAppKey()), sign);
        return sorted;
    }

    @Test
    public void theConfigReachesTheRemoteSettingWithSignedBaseParameters() {
        // run() executes the task synchronously on the test thread, so its effects are visible on
        // the next line.
        new InitRemoteConfigTask("InitRemoteConfig", false).run();

        // The socket URL is the base URL with its scheme changed from http to ws, plus wss/notify.
        String socketUrl = server.baseUrl().replace("http", "ws") + "wss/notify";
        assertEquals(socketUrl, CoreInnerSDK.getInstance().getRemoteSetting().getSupport().getLinkStatsUrl());
        // The static Constant URLs must match the remote setting after the config task.
        assertEquals(socketUrl, Constant.DATA.URL.WEB_SOCKET);
        assertEquals(server.baseUrl() + "wss/online/additional", Constant.DATA.URL.ADDITION);
        SdkServerStandIn.Received init = server.requestsTo("/config/init").get(0);
        assertEquals("POST", init.method);
        Map<String, String> params = assertSigned(init);
        assertEquals("10001", params.get("app_id"));
        assertEquals("3", params.get("package_id"));
    }

    @Test
    public void eachServiceCallGivesItsCallerWhatItReads() throws Exception {
        // execute() below is synchronous, so each body is read immediately.
        CoreServerAPi api = HttpManager.create(CoreServerAPi.class);
        JSONObject servers = api.getServiceList("10001", "3").execute().body();
        assertEquals(5, servers.getJSONArray("data").getJSONObject(0).getJSONArray("list").size());
        Map<String, String> query = assertSigned(server.requestsTo("/server/all").get(0));
        assertEquals("10001", query.get("app_id"));
        assertEquals("1001", query.get("channel"));

        // Calling twice with the same sid and once with another checks that openid depends on sid.
        GalvaFenUserModel first = api.oauthToken("c2lk", "cert", 1).execute().body();
        GalvaFenUserModel again = api.oauthToken("c2lk", "cert", 1).execute().body();
        GalvaFenUserModel other = api.oauthToken("b3RoZXI=", "cert", 1).execute().body();
        assertEquals(first.getOpenid(), again.getOpenid());
        assertNotEquals(first.getOpenid(), other.getOpenid());
        assertTrue(first.getToken().startsWith("token-"));
        Map<String, String> form = assertSigned(server.requestsTo("/oauth/token").get(0));
        assertEquals("c2lk", form.get("sid"));
        assertEquals("1", form.get("install_status"));
        assertEquals("10001", form.get("app_id"));

        assertEquals(2, api.ageNote().execute().body().getIntValue("esrb_ratings"));

        DataServerApi data = HttpManager.create(DataServerApi.class);
        assertEquals("127.0.0.1", data.getIp().execute().body());
        // Server time is compared with DeviceUtils2.now directly, so both must use the same unit;
        // they may differ by at most 4.
        long serverTime = Long.parseLong(data.getServerTime().execute().body());
        assertTrue(Math.abs(serverTime - DeviceUtils2.now()) < 5);
    }

    @Test
    public void aDownloadEndsWithTheServedBytesOnDisk() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Makes the server answer download/game_2.apk with the bytes returned by upgradePackage().
        server.serveUpgrade(true);
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game_2.apk");
        // A one-element array lets the anonymous callback store its outcome. "failed" also ends
        // the wait loop and makes the path assertion fail.
        final String[] saved = new String[1];
        DownLoadConfig config = new DownLoadConfig();
        config.setSavePath(target.getAbsolutePath());
        config.setDownloadUrl(server.baseUrl() + "download/game_2.apk");
        config.setDownloadCallback(new DownLoader.DownLoadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart(long fileSize) {
            }

            @Override
            public void onFail() {
                saved[0] = "failed";
            }

            @Override
            public void onSuccess(String savePath) {
                saved[0] = savePath;
            }
        });
        DownLoadManager.getInstance().init(RuntimeEnvironment.getApplication());
        DownLoadManager.getInstance().startDownload(config);
        // Polls for up to 100 × 50 ms, about 5 seconds, idling the main looper so that callbacks
        // posted there can run.
        for (int i = 0; i < 100 && saved[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(target.getAbsolutePath(), saved[0]);
        assertArrayEquals(server.upgradePackage(), Files.readAllBytes(target.toPath()));
        // The file must have been fetched in more than one request.
        assertTrue(server.requestsTo("/download/game_2.apk").size() > 1);
    }
}
